/*
 * Holds two RecyclerView references, root and recyclerView, each stored once from the constructor;
 * getRoot returns root, and recyclerView is read from its field.
 */
package com.solvavan.riza.app.background.databinding;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class LayoutOptionsRecyclerViewBinding implements ViewBinding {
    public final RecyclerView root;
    public final RecyclerView recyclerView;

    public LayoutOptionsRecyclerViewBinding(RecyclerView root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView getRoot() {
        return root;
    }
}
