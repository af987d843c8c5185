/*
 * Keeps the generated binding for a category row in the search strip; the binding's root becomes
 * itemView, so both refer to one view tree.
 */
package com.solvavan.riza.app.background.frame;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ListItemFrameSearchCategoryBinding;

public final class FrameSearchCategoryAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public final ListItemFrameSearchCategoryBinding binding;

    public FrameSearchCategoryAdapter$ViewHolder(ListItemFrameSearchCategoryBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
