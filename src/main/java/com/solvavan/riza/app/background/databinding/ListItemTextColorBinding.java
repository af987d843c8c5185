/*
 * Wraps a single View kept in rootView; getRoot returns it, and the binding exposes no other
 * views.
 */
package com.solvavan.riza.app.background.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class ListItemTextColorBinding implements ViewBinding {
    public final View rootView;

    public ListItemTextColorBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
