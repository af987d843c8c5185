/*
 * Resolves the four required child views of the frame screen layout under a LinearLayout root.
 * bind looks the ids up from a fixed array and builds the binding from the found views by
 * position.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of fragment_frame: the clear button, the category strip, the frames and the search button.
 */
public final class FragmentFrameBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView clearButton;

    public final RecyclerView categoryList;

    public final RecyclerView frameList;

    // frame search: the button that opens it
    public final ImageView searchButton;

    public FragmentFrameBinding(LinearLayout rootView, ImageView clearButton, RecyclerView categoryList, RecyclerView frameList, ImageView searchButton) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.categoryList = categoryList;
        this.frameList = frameList;
        this.searchButton = searchButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentFrameBinding bind(View rootView) {
        // The array order must match the constructor's parameters, because views[0] to views[3]
        // are passed by index at the end.
        int[] ids = {R.id.clearButton, R.id.categoryList, R.id.frameList, R.id.searchButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The first id whose view is missing stops the loop and throws, naming that id's
            // resource; later ids are not searched.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The casts follow the array positions; a view whose type differs from its field's type
        // fails here with a ClassCastException.
        return new FragmentFrameBinding((LinearLayout) rootView, (ImageView) views[0], (RecyclerView) views[1], (RecyclerView) views[2], (ImageView) views[3]);
    }
}
