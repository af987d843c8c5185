/*
 * Diff rules for category Items: two entries are the same when getId matches and unchanged when
 * equals holds, so an edited entry is rebound in place.
 */
package com.solvavan.riza.app.background.text.style;

import androidx.recyclerview.widget.DiffUtil;

import unnamed.Item;

public final class TextStyleCategoryAdapter$1 extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object a, Object b) {
        return ((Item) a).equals((Item) b);
    }

    @Override
    public final boolean areItemsTheSame(Object a, Object b) {
        return ((Item) a).getId() == ((Item) b).getId();
    }
}
