/*
 * DiffUtil callback for sticker categories: two entries count as one item when their getId values
 * match. That item is rebound only when equals reports a change, so a category with the same id
 * but different fields updates in place instead of being removed and inserted.
 */
package com.solvavan.riza.app.background.sticker2;

import androidx.recyclerview.widget.DiffUtil;

import unnamed.BackgroundStickerCategoryEntity;

public final class CategoryAdapter$1 extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return ((BackgroundStickerCategoryEntity) oldItem).equals((BackgroundStickerCategoryEntity) newItem);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        BackgroundStickerCategoryEntity oldCategory = (BackgroundStickerCategoryEntity) oldItem;
        BackgroundStickerCategoryEntity newCategory = (BackgroundStickerCategoryEntity) newItem;
        return oldCategory.getId() == newCategory.getId();
    }
}
