/*
 * Row holder for a trending-search keyword. It keeps the row's generated binding so the row's
 * views can be reached when it is bound or reused.
 */
package com.solvavan.riza.app.background.sticker2;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ListItemStickerSearchTrendingSearchBinding;

public final class TrendingSearchAdapter$ViewHolder extends RecyclerView.ViewHolder {

    public TrendingSearchAdapter$ViewHolder(ListItemStickerSearchTrendingSearchBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }

    public final ListItemStickerSearchTrendingSearchBinding binding;
}
