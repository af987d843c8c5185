/*
 * Wraps a view that must contain a RecyclerView with id recyclerView; of searches the whole tree
 * and throws naming the id when it is absent, and getRoot returns the view it was given.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the font page (layout fragmentFontList: a list filling its frame).
 */
public final class ListBinding implements ViewBinding {
    public final View root;
    public final RecyclerView recyclerView;

    public ListBinding(View root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    public static ListBinding of(View view) {
        RecyclerView recyclerView = view.findViewById(com.solvavan.riza.R.id.recyclerView);
        if (recyclerView == null) {
            // getResourceName turns the int id into its package:type/name form for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(com.solvavan.riza.R.id.recyclerView)));
        }
        return new ListBinding(view, recyclerView);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
