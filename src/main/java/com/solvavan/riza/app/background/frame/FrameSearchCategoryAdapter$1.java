/*
 * A DiffUtil callback for the search's FrameCategory strip: two entries are the same item when
 * their ids match, and unchanged when equals holds.
 */
package com.solvavan.riza.app.background.frame;

import androidx.recyclerview.widget.DiffUtil;

import unnamed.FrameCategory;

public final class FrameSearchCategoryAdapter$1 extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        FrameCategory second = (FrameCategory) newItem;
        return ((FrameCategory) oldItem).equals(second);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        FrameCategory first = (FrameCategory) oldItem;
        FrameCategory second = (FrameCategory) newItem;
        if (first.getId() == second.getId()) {
            return true;
        }
        return false;
    }
}
