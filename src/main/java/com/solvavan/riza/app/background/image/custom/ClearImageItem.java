package com.solvavan.riza.app.background.image.custom;

import android.view.View;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;

import unnamed.BackgroundStyle;
import unnamed.SelectionItem;

/**
 * The "none" option of the custom background panel: no background behind the photo.
 */
public final class ClearImageItem extends AbstractItem<ClearImageItem$ViewHolder> implements SelectionItem {
    /** What the option carries; the none option carries nothing. */
    public Object data;

    @Override
    public BackgroundStyle getSelection() {
        return null;
    }

    @Override
    public int getType() {
        return R.id.clearImageItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_custom_clear;
    }

    @Override
    public ClearImageItem$ViewHolder getViewHolder(View v) {
        return new ClearImageItem$ViewHolder(v);
    }
}
