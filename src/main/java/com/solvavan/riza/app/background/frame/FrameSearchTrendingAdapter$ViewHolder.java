/*
 * Keeps the generated binding for one trending keyword row; the binding's root becomes itemView,
 * so the binding and the holder share one view tree.
 */
package com.solvavan.riza.app.background.frame;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.databinding.ListItemFrameSearchTrendingBinding;

public final class FrameSearchTrendingAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public final ListItemFrameSearchTrendingBinding binding;

    public FrameSearchTrendingAdapter$ViewHolder(ListItemFrameSearchTrendingBinding listItemFrameSearchTrendingBinding) {
        super(listItemFrameSearchTrendingBinding.root);
        this.binding = listItemFrameSearchTrendingBinding;
    }
}
