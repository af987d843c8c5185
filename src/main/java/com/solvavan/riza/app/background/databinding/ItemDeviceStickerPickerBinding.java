/*
 * Wraps one inflated View in a final field; getRoot returns that same view, and no other views are
 * bound.
 */
package com.solvavan.riza.app.background.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class ItemDeviceStickerPickerBinding implements ViewBinding {
    public final View root;

    public ItemDeviceStickerPickerBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
