/*
 * Keeps the generated binding for a frame header row; its root becomes itemView, so the binding
 * and the holder reach the same views.
 */
package com.solvavan.riza.app.background.frame;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ListItemFrameHeaderBinding;

public final class FrameItemHeaderAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public final ListItemFrameHeaderBinding binding;

    public FrameItemHeaderAdapter$ViewHolder(ListItemFrameHeaderBinding listItemFrameHeaderBinding) {
        super(listItemFrameHeaderBinding.root);
        this.binding = listItemFrameHeaderBinding;
    }
}
