/*
 * FastAdapter swatch item whose colour is set later through picked. getSelection hands picked to
 * the selection logic. bindView draws that colour, or an empty circle while picked is null, and
 * mirrors the item's selected state on the swatch and its check icon.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;
import com.solvavan.riza.app.background.color.custom.ToBeFilledItem$ViewHolder;
import com.solvavan.riza.app.background.views.SwatchView;

import java.util.List;

/**
 * The swatch of a colour still to be chosen (a server colour of -1): tapping it opens the colour
 * picker, and it then stands for the colour picked.
 */
public final class PlaceholderColorItem extends AbstractItem<ToBeFilledItem$ViewHolder> implements SelectionItem {
    /**
     * Null until a colour is picked, so getSelection returns null for an unfilled placeholder.
     */
    public BackgroundStyle.SolidBackground picked;

    @Override
    public BackgroundStyle getSelection() {
        return picked;
    }

    @Override
    public int getType() {
        return R.id.placeholderColorItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_color_swatch;
    }

    @Override
    public ToBeFilledItem$ViewHolder getViewHolder(View v) {
        return new ToBeFilledItem$ViewHolder(v);
    }

    @Override
    public void bindView(ToBeFilledItem$ViewHolder holder, List<?> payloads) {
        super.bindView(holder, payloads);
        SwatchView swatch = holder.itemView.findViewById(R.id.swatch);
        // Setting null clears a drawable that a recycled holder may still show from another item.
        swatch.circleView.setImageDrawable(picked != null ? new ColorDrawable(picked.getColor()) : null);
        swatch.setSelected(isSelected());
        holder.itemView.findViewById(R.id.checkIcon).setVisibility(isSelected() ? View.VISIBLE : View.GONE);
    }
}
