/*
 * A FastAdapter list row for one gradient swatch. The adapter reads the item's id, type and layout
 * and builds its view holder. bindView then draws an oval GradientDrawable from the colour's
 * gradient colours in the item's orientation and shows whether the item is selected. The public
 * fields are set by the caller before binding.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;
import com.solvavan.riza.app.background.color.gradient.GradientItem$ViewHolder;

import java.util.List;

/**
 * A gradient swatch of a background colour category, drawn in its orientation.
 */
public final class GradientListItem extends AbstractItem<GradientItem$ViewHolder> implements SelectionItem {
    public ColorModel color;
    public GradientDrawable.Orientation orientation;
    public BackgroundCategoryEntity category;
    public long itemId;

    @Override
    public long getIdentifier() {
        return itemId;
    }

    @Override
    public BackgroundStyle getSelection() {
        // bindView casts this style to GradientBackground, so a colour on this item must carry a
        // gradient style.
        return color.getStyle();
    }

    @Override
    public int getType() {
        // The view id is used as the item type, which keeps these rows apart from the other row
        // types in one adapter.
        return R.id.gradientListItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_color_gradient;
    }

    @Override
    public GradientItem$ViewHolder getViewHolder(View v) {
        return new GradientItem$ViewHolder(v);
    }

    @Override
    public void bindView(GradientItem$ViewHolder holder, List<?> payloads) {
        super.bindView(holder, payloads);
        GradientDrawable gradient = new GradientDrawable(orientation, ((BackgroundStyle.GradientBackground) color.getStyle()).getColors());
        gradient.setShape(GradientDrawable.OVAL);
        holder.previewImage.setImageDrawable(gradient);
        // A selected item highlights the swatch and shows the overlay; an unselected one sets the
        // overlay to GONE, so it takes no space.
        holder.swatch.setSelected(isSelected());
        holder.overlayImage.setVisibility(isSelected() ? View.VISIBLE : View.GONE);
    }
}
