package com.solvavan.riza.app.background.info.mark;

import androidx.recyclerview.widget.DiffUtil;

import unnamed.BackgroundMagnifierColorEntity;

/**
 * Same id means the same mark row; full equality decides rebinding. Comparing new against old
 * gives the same result as long as BackgroundMagnifierColorEntity's equals is symmetric.
 */
public final class InfoMarkFragment$onViewCreated$4$itemAdapter$1 extends DiffUtil.ItemCallback {
    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        BackgroundMagnifierColorEntity oldModel = (BackgroundMagnifierColorEntity) oldItem;
        return ((BackgroundMagnifierColorEntity) newItem).equals(oldModel);
    }

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        BackgroundMagnifierColorEntity oldModel = (BackgroundMagnifierColorEntity) oldItem;
        BackgroundMagnifierColorEntity newModel = (BackgroundMagnifierColorEntity) newItem;
        return oldModel.getId() == newModel.getId();
    }
}
