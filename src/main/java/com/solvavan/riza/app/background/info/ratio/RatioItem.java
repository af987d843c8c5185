/*
 * Describes one FastAdapter row of the ratio list. It binds the icon and label into a ratio view
 * and mirrors the item's selected state onto that view.
 */
package com.solvavan.riza.app.background.info.ratio;

import android.view.View;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;

import java.util.List;

/**
 * One aspect ratio of the canvas: its icon, its label and the ratio (width / height; 0 keeps the
 * photo's own size).
 */
public final class RatioItem extends AbstractItem<RatioItem$ViewHolder> {
    public final int iconRes;
    public final String label;
    public final float ratio;

    public RatioItem(int iconRes, String label, float ratio) {
        this.iconRes = iconRes;
        this.label = label;
        this.ratio = ratio;
        // The icon resource is the identifier, so two items with the same icon count as one row.
        setIdentifier(iconRes);
    }

    @Override
    public int getType() {
        return R.layout.list_item_ratio;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_ratio;
    }

    @Override
    public RatioItem$ViewHolder getViewHolder(View v) {
        return new RatioItem$ViewHolder(v);
    }

    @Override
    public void bindView(RatioItem$ViewHolder holder, List<?> payloads) {
        super.bindView(holder, payloads);
        // The icon setter returns the view, which lets setLabel be chained.
        holder.ratioView.setIconResource(iconRes).setLabel(label);
        // Read on every bind, so rebinding after a selection change updates the highlight.
        holder.ratioView.setSelected(isSelected());
    }
}
