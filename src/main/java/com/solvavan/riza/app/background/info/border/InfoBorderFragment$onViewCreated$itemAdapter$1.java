package com.solvavan.riza.app.background.info.border;

import androidx.recyclerview.widget.DiffUtil;

import unnamed.BorderModel;

/**
 * Same id means the same border row; full equality decides whether the row must be rebound.
 */
public final class InfoBorderFragment$onViewCreated$itemAdapter$1 extends DiffUtil.ItemCallback {
    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return ((BorderModel) oldItem).equals((BorderModel) newItem);
    }

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        BorderModel oldModel = (BorderModel) oldItem;
        BorderModel newModel = (BorderModel) newItem;
        return oldModel.id == newModel.id;
    }
}
