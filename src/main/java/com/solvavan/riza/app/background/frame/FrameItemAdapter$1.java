/*
 * A DiffUtil callback for FavoriteFrameState lists: matching ids mean the same item, and equals
 * decides whether its contents changed.
 */
package com.solvavan.riza.app.background.frame;

import androidx.recyclerview.widget.DiffUtil;

import unnamed.FavoriteFrameState;
import unnamed.SelectionPayload;

public final class FrameItemAdapter$1 extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        FavoriteFrameState second = (FavoriteFrameState) newItem;
        return ((FavoriteFrameState) oldItem).equals(second);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        FavoriteFrameState first = (FavoriteFrameState) oldItem;
        FavoriteFrameState second = (FavoriteFrameState) newItem;
        if (first.getId() == second.getId()) {
            return true;
        }
        return false;
    }

    @Override
    public final Object getChangePayload(Object oldItem, Object newItem) {
        // When the two states differ only in selection, SelectionPayload.CHANGED lets the adapter
        // do a partial rebind; null makes RecyclerView rebind the changed row in full.
        if (((FavoriteFrameState) oldItem).onlySelectionDiffers((FavoriteFrameState) newItem)) {
            return SelectionPayload.CHANGED;
        }
        return null;
    }
}
