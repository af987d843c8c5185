/*
 * Wraps a single inflated View in a final field; getRoot hands back that view unchanged, with
 * nothing else bound.
 */
package com.solvavan.riza.app.background.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class ListItemFrameHeaderBinding implements ViewBinding {
    public final View root;

    public ListItemFrameHeaderBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
