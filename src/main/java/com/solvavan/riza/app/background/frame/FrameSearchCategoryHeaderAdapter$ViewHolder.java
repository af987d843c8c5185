/*
 * Keeps the header row's binding, which has the same generated type that category rows use in the
 * search strip, with its root as the holder's itemView.
 */
package com.solvavan.riza.app.background.frame;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ListItemFrameSearchCategoryBinding;

public final class FrameSearchCategoryHeaderAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public final ListItemFrameSearchCategoryBinding binding;

    public FrameSearchCategoryHeaderAdapter$ViewHolder(ListItemFrameSearchCategoryBinding listItemFrameSearchCategoryBinding) {
        super(listItemFrameSearchCategoryBinding.root);
        this.binding = listItemFrameSearchCategoryBinding;
    }
}
