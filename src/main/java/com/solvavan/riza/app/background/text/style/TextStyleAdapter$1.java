package com.solvavan.riza.app.background.text.style;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StyleChangePayload;
import unnamed.TextStyleEntity;

/**
 * Text styles match by id. Full equality decides whether the content changed.
 */
public final class TextStyleAdapter$1 extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object a, Object b) {
        return ((TextStyleEntity) a).equals((TextStyleEntity) b);
    }

    @Override
    public final boolean areItemsTheSame(Object a, Object b) {
        return ((TextStyleEntity) a).getId() == ((TextStyleEntity) b).getId();
    }

    /**
     * If only the lock state changed (same id, preview and package), this returns STYLE_CHANGED so the row
     * can update in place. Any other difference falls back to the default payload, which means a
     * full rebind.
     */
    @Override
    public final Object getChangePayload(Object a, Object b) {
        TextStyleEntity oldItem = (TextStyleEntity) a;
        TextStyleEntity newItem = (TextStyleEntity) b;
        if (oldItem.getId() == newItem.getId() && Intrinsics.areEqual(oldItem.getPreviewUrl(), newItem.getPreviewUrl()) && Intrinsics.areEqual(oldItem.getDownloadUrl(), newItem.getDownloadUrl()) && !Intrinsics.areEqual(oldItem.getProduct(), newItem.getProduct())) {
            return StyleChangePayload.STYLE_CHANGED;
        }
        return super.getChangePayload(oldItem, newItem);
    }
}
