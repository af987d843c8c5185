/*
 * Keeps the generated binding for a frame category row; the binding's root becomes the holder's
 * itemView, so both refer to one view tree.
 */
package com.solvavan.riza.app.background.frame;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ListItemFrameCategoryBinding;

public final class FrameCategoryAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public final ListItemFrameCategoryBinding binding;

    public FrameCategoryAdapter$ViewHolder(ListItemFrameCategoryBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
