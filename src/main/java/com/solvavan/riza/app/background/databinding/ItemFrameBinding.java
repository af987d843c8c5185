/*
 * Wraps the single view inflated from item_frame; FrameItemAdapter casts that root to ImageView to
 * show a preview.
 */
package com.solvavan.riza.app.background.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class ItemFrameBinding implements ViewBinding {
    public final View root;

    public ItemFrameBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
