package com.solvavan.riza.app.background.text.style;

import androidx.recyclerview.widget.DiffUtil;

import unnamed.Objects;
import unnamed.StyleChangePayload;
import unnamed.TextStyleItem;

/**
 * Text styles match by id. Full equality decides whether the content changed.
 */
public final class TextStyleAdapter$1 extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object a, Object b) {
        return ((TextStyleItem) a).equals((TextStyleItem) b);
    }

    @Override
    public final boolean areItemsTheSame(Object a, Object b) {
        return ((TextStyleItem) a).id == ((TextStyleItem) b).id;
    }

    /**
     * If only the preview changed (same id, title and font), this returns STYLE_CHANGED so the row
     * can update in place. Any other difference falls back to the default payload, which means a
     * full rebind.
     */
    @Override
    public final Object getChangePayload(Object a, Object b) {
        TextStyleItem oldItem = (TextStyleItem) a;
        TextStyleItem newItem = (TextStyleItem) b;
        if (oldItem.id == newItem.id && Objects.equal(oldItem.title, newItem.title) && Objects.equal(oldItem.font, newItem.font) && !Objects.equal(oldItem.preview, newItem.preview)) {
            return StyleChangePayload.STYLE_CHANGED;
        }
        return super.getChangePayload(oldItem, newItem);
    }
}
