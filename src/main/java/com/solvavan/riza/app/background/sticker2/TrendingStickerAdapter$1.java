/*
 * Diff rules for the trending sticker list: two entries are the same sticker when their ids match,
 * and unchanged when equals holds. Both casts expect BackgroundStickerEntity items.
 */
package com.solvavan.riza.app.background.sticker2;

import androidx.recyclerview.widget.DiffUtil;

import unnamed.BackgroundStickerEntity;

public final class TrendingStickerAdapter$1 extends DiffUtil.ItemCallback {

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return ((BackgroundStickerEntity) oldItem).equals(newItem);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        BackgroundStickerEntity oldSticker = (BackgroundStickerEntity) oldItem;
        boolean itemsTheSame = oldSticker.getId() == ((BackgroundStickerEntity) newItem).getId();
        return itemsTheSame;
    }
}
