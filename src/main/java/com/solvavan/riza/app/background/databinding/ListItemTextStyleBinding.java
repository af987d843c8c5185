/*
 * Holds one View in rootView, set once by the constructor; getRoot returns it unchanged, with no
 * child views bound.
 */
package com.solvavan.riza.app.background.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class ListItemTextStyleBinding implements ViewBinding {
    public final View rootView;

    public ListItemTextStyleBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
