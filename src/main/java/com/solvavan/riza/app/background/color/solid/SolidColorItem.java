/*
 * Displays one colour as a swatch in a FastAdapter list: bindView fills the holder's circle with
 * the stored colour and ties both the swatch's selected state and the check icon's visibility to
 * the item's selection flag.
 */
package com.solvavan.riza.app.background.color.solid;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;

import java.util.List;

/**
 * A colour swatch of a colour list; a locked colour (paid, not unlocked) shows no check.
 */
public final class SolidColorItem extends AbstractItem<SolidColorItem$ViewHolder> {
    /**
     * Packed colour int passed straight to ColorDrawable, so it follows Android's ARGB layout.
     */
    public final int color;

    /**
     * The id becomes the adapter identifier, which FastAdapter uses to tell items apart; the
     * colour plays no part in identity.
     */
    public SolidColorItem(long id, int color) {
        this.color = color;
        setIdentifier(id);
    }

    /**
     * Using the layout resource as the view type means every item inflating this layout shares one
     * pool of view holders.
     */
    @Override
    public int getType() {
        return R.layout.list_item_color_swatch;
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
        holder.swatch.circleView.setImageDrawable(new ColorDrawable(color));
        holder.swatch.setSelected(isSelected());
        // GONE rather than INVISIBLE, so an unselected swatch keeps no space for the icon.
        holder.checkIcon.setVisibility(isSelected() ? View.VISIBLE : View.GONE);
    }
}
