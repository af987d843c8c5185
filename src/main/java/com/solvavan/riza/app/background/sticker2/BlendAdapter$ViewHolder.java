/*
 * Holder that keeps the whole binding of a blend list row, with the binding's root serving as the
 * RecyclerView item view.
 */
package com.solvavan.riza.app.background.sticker2;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ListItemStickerEditBlendBinding;

public final class BlendAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public final ListItemStickerEditBlendBinding binding;

    public BlendAdapter$ViewHolder(ListItemStickerEditBlendBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
