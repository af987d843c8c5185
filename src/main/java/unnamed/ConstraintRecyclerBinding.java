/*
 * View binding for a layout whose root is a ConstraintLayout holding two RecyclerViews. bind finds
 * both children by ID and packs them with the root into one object.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintRecyclerBinding implements ViewBinding {
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ConstraintRecyclerBinding(androidx.constraintlayout.widget.ConstraintLayout constraintLayout, RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.rootLayout = constraintLayout;
        this.firstList = recyclerView;
        this.secondList = recyclerView2;
    }

    /**
     * i is moved to the second ID only after the first lookup succeeds. So the error message names
     * the first list if that one is missing, and the second list otherwise.
     */
    public static ConstraintRecyclerBinding bind(View view) {
        int i = R.id.constraintFirstList;
        RecyclerView findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            i = R.id.constraintSecondList;
            RecyclerView findChildViewById2 = ViewBindings.findChildViewById(view, i);
            if (findChildViewById2 != null) {
                // The passed view must itself be the ConstraintLayout root, or this cast throws
                // ClassCastException.
                return new ConstraintRecyclerBinding((androidx.constraintlayout.widget.ConstraintLayout) view, findChildViewById, findChildViewById2);
            }
        }
        NullChecker.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
