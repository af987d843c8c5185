/*
 * Holds effect_list's root FrameLayout and its RecyclerView, which bind finds by id on an already
 * inflated view.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The binding of effect_list (the list of EffectListFragment), written as the generator would.
 */
public final class EffectListBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public EffectListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EffectListBinding bind(@NonNull View rootView) {
        int id = R.id.recyclerView;
        // Looks for R.id.recyclerView under rootView. When nothing matches, bind throws a
        // NullPointerException naming the missing id's resource.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            // The root is cast to FrameLayout, so binding a view of another class fails with a
            // ClassCastException.
            return new EffectListBinding((FrameLayout) rootView, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
