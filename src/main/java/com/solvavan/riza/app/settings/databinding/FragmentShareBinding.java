/*
 * Implements androidx ViewBinding, whose getRoot hands callers the root view of a layout.
 */
package com.solvavan.riza.app.settings.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentShareBinding implements ViewBinding {
    @Override
    public View getRoot() {
        throw null;
    }
}
