/*
 * Binds a layout holding two RecyclerViews, an option list and a colour list; bind finds both
 * under the root or throws a NullPointerException naming the first one missing.
 */
package com.solvavan.riza.app.background.databinding;

import com.solvavan.riza.R;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * There is no inflate method, so the view tree must already exist before bind is called.
 */
public final class FragmentImageCustomBinding implements ViewBinding {
    public final View root;
    public final RecyclerView optionList;
    public final RecyclerView colorList;

    public FragmentImageCustomBinding(View root, RecyclerView optionList, RecyclerView colorList) {
        this.root = root;
        this.optionList = optionList;
        this.colorList = colorList;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FragmentImageCustomBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out here with id set to that view's id.
        missingId:
        {
            id = R.id.optionList;
            RecyclerView optionList = ViewBindings.findChildViewById(rootView, id);
            if (optionList == null) {
                break missingId;
            }
            id = R.id.colorList;
            RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
            if (colorList == null) {
                break missingId;
            }
            // The root is kept as a plain View, so any view type at the top is accepted; the cast
            // adds no check.
            return new FragmentImageCustomBinding((View) rootView, optionList, colorList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
