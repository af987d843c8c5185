/*
 * View binding for a layout whose root is a NestedScrollView holding two RecyclerViews. bind
 * resolves both lists and keeps the root, which getRoot returns.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollRecyclerBinding implements ViewBinding {
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    public final NestedScrollView rootView;

    public ScrollRecyclerBinding(NestedScrollView rootView2, RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.rootView = rootView2;
        this.firstList = recyclerView;
        this.secondList = recyclerView2;
    }

    /**
     * The IDs are looked up in order, and i keeps the ID that failed, so the error names the
     * missing list.
     */
    public static ScrollRecyclerBinding bind(View view) {
        int i = R.id.scrollFirstList;
        RecyclerView findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            i = R.id.scrollSecondList;
            RecyclerView findChildViewById2 = ViewBindings.findChildViewById(view, i);
            if (findChildViewById2 != null) {
                // bind must be given the NestedScrollView root itself, or this cast fails.
                return new ScrollRecyclerBinding((NestedScrollView) view, findChildViewById, findChildViewById2);
            }
        }
        NullChecker.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public NestedScrollView getRoot() {
        return this.rootView;
    }
}
