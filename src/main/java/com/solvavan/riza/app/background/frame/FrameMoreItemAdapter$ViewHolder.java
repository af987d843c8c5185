/*
 * Keeps an ItemFrameBinding, the same binding type the frame item holder uses, with its root as
 * itemView.
 */
package com.solvavan.riza.app.background.frame;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ItemFrameBinding;

public final class FrameMoreItemAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public final ItemFrameBinding binding;

    public FrameMoreItemAdapter$ViewHolder(ItemFrameBinding itemFrameBinding) {
        super(itemFrameBinding.root);
        this.binding = itemFrameBinding;
    }
}
