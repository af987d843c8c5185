package com.solvavan.riza.app.background.frame;

import androidx.recyclerview.widget.DiffUtil;

import unnamed.FrameItem;
import unnamed.SelectionPayload;

public final class FrameItemAdapter$1 extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        FrameItem second = (FrameItem) newItem;
        return ((FrameItem) oldItem).equals(second);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        FrameItem first = (FrameItem) oldItem;
        FrameItem second = (FrameItem) newItem;
        if (first.id == second.id) {
            return true;
        }
        return false;
    }

    /**
     * Runs only for items with the same id but different contents. A selection-only change returns
     * a payload for a partial rebind, and null means a full rebind.
     */
    @Override
    public final Object getChangePayload(Object oldItem, Object newItem) {
        if (((FrameItem) oldItem).onlySelectionDiffers((FrameItem) newItem)) {
            return SelectionPayload.CHANGED;
        }
        return null;
    }
}
