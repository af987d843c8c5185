/*
 * DiffUtil callback for stickers: entries with equal id fields count as one item, and equals
 * decides whether that item must be rebound. A changed sticker that keeps its id is therefore
 * updated in place.
 */
package com.solvavan.riza.app.background.sticker2;

import androidx.recyclerview.widget.DiffUtil;

import unnamed.StickerItem;

public final class StickerAdapter$1 extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return ((StickerItem) oldItem).equals((StickerItem) newItem);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        StickerItem oldSticker = (StickerItem) oldItem;
        StickerItem newSticker = (StickerItem) newItem;
        return oldSticker.id == newSticker.id;
    }
}
