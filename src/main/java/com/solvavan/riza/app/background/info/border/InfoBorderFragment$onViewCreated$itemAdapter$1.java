/*
 * Diffs paged BorderColorItem lists: entries with the same colour id are the same row, and equals
 * decides whether that row is rebound. Both arguments are cast, so only BorderColorItem pages may
 * be submitted to the list.
 */
package com.solvavan.riza.app.background.info.border;

import androidx.recyclerview.widget.DiffUtil;

import unnamed.BorderColorItem;

public final class InfoBorderFragment$onViewCreated$itemAdapter$1 extends DiffUtil.ItemCallback {
    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return ((BorderColorItem) oldItem).equals((BorderColorItem) newItem);
    }

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        BorderColorItem oldModel = (BorderColorItem) oldItem;
        BorderColorItem newModel = (BorderColorItem) newItem;
        return oldModel.getColorId() == newModel.getColorId();
    }
}
