/*
 * Holder that keeps the binding of a history row in the sticker category list; its root view is
 * the item view handed to RecyclerView.
 */
package com.solvavan.riza.app.background.sticker2;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ListItemStickerCategoryHistoryBinding;

public final class HistoryCategoryAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public final ListItemStickerCategoryHistoryBinding binding;

    public HistoryCategoryAdapter$ViewHolder(ListItemStickerCategoryHistoryBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
