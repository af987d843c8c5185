/*
 * Row holder for a trending sticker. It keeps the row's generated binding so the row's views can
 * be reached when it is bound or reused.
 */
package com.solvavan.riza.app.background.sticker2;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ListItemStickerSearchTrendingStickerBinding;

public final class TrendingStickerAdapter$ViewHolder extends RecyclerView.ViewHolder {

    public TrendingStickerAdapter$ViewHolder(ListItemStickerSearchTrendingStickerBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }

    public final ListItemStickerSearchTrendingStickerBinding binding;
}
