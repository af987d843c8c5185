/*
 * Wraps an already inflated view whose root is a FrameLayout and gives access to its one
 * RecyclerView child; bind is the only way to build it, because the constructor is private.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvavan.riza.R;

/**
 * View binding of layout fragment_filter_strength (written by hand: no annotation processor runs).
 */
public final class FilterStrengthBinding implements ViewBinding {
    public final FrameLayout root;
    public final RecyclerView recyclerView;

    private FilterStrengthBinding(FrameLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FilterStrengthBinding bind(View rootView) {
        // findChildViewById searches below rootView for the id. A layout without it fails here
        // with a NullPointerException that names the missing resource, instead of failing later at
        // first use.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerView)));
        }
        // The cast assumes the root itself is a FrameLayout; any other root type throws
        // ClassCastException.
        return new FilterStrengthBinding((FrameLayout) rootView, recyclerView);
    }
}
