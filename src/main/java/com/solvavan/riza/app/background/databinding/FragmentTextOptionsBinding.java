/*
 * Holds two RecyclerView references, root and recyclerView, as public final fields set once by the
 * constructor; getRoot, the ViewBinding entry point, returns root.
 */
package com.solvavan.riza.app.background.databinding;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentTextOptionsBinding implements ViewBinding {
    public final RecyclerView root;
    public final RecyclerView recyclerView;

    public FragmentTextOptionsBinding(RecyclerView root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView getRoot() {
        return root;
    }
}
