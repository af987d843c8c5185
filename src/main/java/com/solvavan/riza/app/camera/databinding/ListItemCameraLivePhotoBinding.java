/*
 * Wraps a single view as a ViewBinding: the constructor stores it and getRoot returns it; no child
 * views are bound.
 */
package com.solvavan.riza.app.camera.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class ListItemCameraLivePhotoBinding implements ViewBinding {
    public final View root;

    public ListItemCameraLivePhotoBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
