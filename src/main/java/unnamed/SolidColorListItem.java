/*
 * A FastAdapter row for one background colour swatch. Its identifier is the id passed in, and its
 * selection is the colour's style. bindView paints the circle with that colour and shows the check
 * icon only while the item is selected. getType and getLayoutRes tie it to the swatch layout and
 * its view holder.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;
import com.solvavan.riza.app.background.color.solid.SolidColorItem$ViewHolder;

import java.util.List;

/**
 * A one-colour swatch of a background colour category.
 */
public final class SolidColorListItem extends AbstractItem<SolidColorItem$ViewHolder> implements SelectionItem {
    public ColorModel color;
    public BackgroundCategoryEntity category;

    public SolidColorListItem(long id, ColorModel color, BackgroundCategoryEntity category) {
        this.color = color;
        this.category = category;
        // The id becomes the adapter's key for this swatch, which tells it apart from the other
        // rows.
        setIdentifier(id);
    }

    public ColorModel getColor() {
        return color;
    }

    public void setColor(ColorModel color) {
        this.color = color;
    }

    public BackgroundCategoryEntity getCategory() {
        return category;
    }

    public void setCategory(BackgroundCategoryEntity category) {
        this.category = category;
    }

    @Override
    public BackgroundStyle getSelection() {
        // The style handed out as the selection is the same one bindView reads its colour from.
        return color.getStyle();
    }

    @Override
    public int getType() {
        return R.id.solidColorListItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_color_swatch;
    }

    @Override
    public SolidColorItem$ViewHolder getViewHolder(View v) {
        return new SolidColorItem$ViewHolder(v);
    }

    @Override
    public void bindView(SolidColorItem$ViewHolder holder, List<?> payloads) {
        super.bindView(holder, payloads);
        // The cast requires the colour's style to be a SolidBackground; its colour int becomes a
        // ColorDrawable for the circle view.
        holder.swatch.circleView.setImageDrawable(new ColorDrawable(((BackgroundStyle.SolidBackground) color.getStyle()).getColor()));
        holder.swatch.setSelected(isSelected());
        holder.checkIcon.setVisibility(isSelected() ? View.VISIBLE : View.GONE);
    }
}
