/*
 * Holds the image_list layout's root FrameLayout and its RecyclerView. bind finds the RecyclerView
 * by id under the given root and throws a NullPointerException naming the id's resource if the
 * lookup fails.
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
 * The binding of image_list (the list of ImageListFragment), written as the generator would.
 */
public final class ImageListBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public ImageListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageListBinding bind(@NonNull View rootView) {
        int id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            // The root must itself be a FrameLayout, or this cast throws ClassCastException.
            return new ImageListBinding((FrameLayout) rootView, recyclerView);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows which layout id was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
