/*
 * Keeps the generated ItemFrameBinding for a frame row; the binding's root becomes itemView, so
 * both refer to one view tree.
 */
package com.solvavan.riza.app.background.frame;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ItemFrameBinding;

public final class FrameItemAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public final ItemFrameBinding binding;

    public FrameItemAdapter$ViewHolder(ItemFrameBinding itemFrameBinding) {
        super(itemFrameBinding.root);
        this.binding = itemFrameBinding;
    }
}
