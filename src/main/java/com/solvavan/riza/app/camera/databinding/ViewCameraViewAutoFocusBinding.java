/*
 * Holds three views as a ViewBinding: the constructor stores the root layout, the marker image and
 * the exposure view in final fields, and getRoot returns the root.
 */
package com.solvavan.riza.app.camera.databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solvavan.riza.app.camera.views.CameraViewExposureView;

/**
 * The views of view_camera_view_auto_focus, which CameraViewAutoFocusView inflates into itself
 * and looks up by hand.
 */
public final class ViewCameraViewAutoFocusBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView imageMarker;
    public final CameraViewExposureView viewExposure;

    public ViewCameraViewAutoFocusBinding(ConstraintLayout root, ImageView imageMarker, CameraViewExposureView viewExposure) {
        this.root = root;
        this.imageMarker = imageMarker;
        this.viewExposure = viewExposure;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the layout
     * without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
