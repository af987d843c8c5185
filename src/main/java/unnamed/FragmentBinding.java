/*
 * Holds the views of an inflated layout whose root is a LinearLayout: a clear button and two
 * RecyclerViews. bind looks up each child in a fixed order and returns a binding only when all
 * three are found; the public constructor takes the views directly, with no lookup.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The binding of selection (a clear button and the item row over the list), written as the generator would.
 */
public final class FragmentBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final RecyclerView itemRecycler;

    @NonNull
    public final RecyclerView listRecycler;

    public FragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearButton, @NonNull RecyclerView itemRecycler, @NonNull RecyclerView listRecycler) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.itemRecycler = itemRecycler;
        this.listRecycler = listRecycler;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup. When a nested check fails, id still holds the id of
        // the first view that was not found, so the exception at the end names that view.
        int id = R.id.clearButton;
        ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
        if (clearButton != null) {
            id = R.id.itemRecycler;
            RecyclerView itemRecycler = ViewBindings.findChildViewById(rootView, id);
            if (itemRecycler != null) {
                id = R.id.listRecycler;
                RecyclerView listRecycler = ViewBindings.findChildViewById(rootView, id);
                if (listRecycler != null) {
                    // The root is cast to LinearLayout; any other root type throws
                    // ClassCastException.
                    return new FragmentBinding((LinearLayout) rootView, clearButton, itemRecycler, listRecycler);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
