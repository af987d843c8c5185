/*
 * A FastAdapter list item for one background image swatch. Its selection is the ColorModel's
 * style, which setUpSelection applies to the canvas and applySelection compares to mark items.
 * Binding loads the thumbnail with Glide and mirrors the selected flag onto the swatch and check
 * mark.
 */
package unnamed;

import android.view.View;

import com.bumptech.glide.Glide;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;
import com.solvavan.riza.app.background.image.ImageItem$ViewHolder;

import java.util.List;

/**
 * An image swatch of a background image category; its thumbnail shows at size pixels.
 */
public final class BackgroundImageItem extends AbstractItem<ImageItem$ViewHolder> implements SelectionItem {
    public final ColorModel image;
    public final BackgroundCategoryEntity category;
    public final int size;

    public BackgroundImageItem(long id, ColorModel image, BackgroundCategoryEntity category, int size) {
        this.image = image;
        this.category = category;
        this.size = size;
        // The identifier lets FastAdapter tell items apart when selecting.
        setIdentifier(id);
    }

    @Override
    public BackgroundStyle getSelection() {
        return image.getStyle();
    }

    @Override
    public int getType() {
        return R.id.backgroundImageItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_background_image;
    }

    @Override
    public ImageItem$ViewHolder getViewHolder(View v) {
        return new ImageItem$ViewHolder(v);
    }

    @Override
    public void bindView(ImageItem$ViewHolder holder, List<?> payloads) {
        super.bindView(holder, payloads);
        // The style must be a UrlImage or this cast throws; override(size) requests a size-by-size
        // image.
        Glide.with(holder.itemView).load(((BackgroundStyle.UrlImage) image.getStyle()).getThumbnailUrl())
                .override(size).into(holder.swatch.circleView);
        holder.swatch.setSelected(isSelected());
        // Set in both states because a recycled holder keeps the earlier item's visibility.
        holder.check.setVisibility(isSelected() ? View.VISIBLE : View.GONE);
    }
}
