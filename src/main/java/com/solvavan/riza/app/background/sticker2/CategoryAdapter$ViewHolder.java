/*
 * Holder that keeps a sticker category row's binding; the binding's root becomes the item view, so
 * child views are reached through the binding.
 */
package com.solvavan.riza.app.background.sticker2;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ListItemStickerCategoryBinding;

public final class CategoryAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public final ListItemStickerCategoryBinding binding;

    public CategoryAdapter$ViewHolder(ListItemStickerCategoryBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
