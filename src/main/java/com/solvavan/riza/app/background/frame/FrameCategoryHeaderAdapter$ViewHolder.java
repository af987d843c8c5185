/*
 * Keeps the generated binding for a frame category header row; its root becomes itemView, so the
 * binding and the holder share one view tree.
 */
package com.solvavan.riza.app.background.frame;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ListItemFrameCategoryHeaderBinding;

public final class FrameCategoryHeaderAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public final ListItemFrameCategoryHeaderBinding binding;

    public FrameCategoryHeaderAdapter$ViewHolder(ListItemFrameCategoryHeaderBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
