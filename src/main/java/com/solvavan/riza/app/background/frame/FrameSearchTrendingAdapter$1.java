/*
 * A DiffUtil callback for TrendingKeyword lists: two keywords are the same item when their id
 * fields match, and unchanged when equals holds.
 */
package com.solvavan.riza.app.background.frame;

import androidx.recyclerview.widget.DiffUtil;

import unnamed.TrendingKeyword;

public final class FrameSearchTrendingAdapter$1 extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        TrendingKeyword second = (TrendingKeyword) newItem;
        return ((TrendingKeyword) oldItem).equals(second);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        TrendingKeyword first = (TrendingKeyword) oldItem;
        TrendingKeyword second = (TrendingKeyword) newItem;
        if (first.id == second.id) {
            return true;
        }
        return false;
    }
}
