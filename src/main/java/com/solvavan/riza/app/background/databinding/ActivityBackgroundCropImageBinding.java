/*
 * Binds the three required views of the activity_background_crop_image layout: bind looks up the
 * guideline, the crop view and the Compose host under the root in that order and fails with a
 * NullPointerException naming the first one absent.
 */
package com.solvavan.riza.app.background.databinding;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.canhub.cropper.CropImageView;

public final class ActivityBackgroundCropImageBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Guideline guideline;
    public final CropImageView cropImageView;
    public final ComposeView composeView;

    /**
     * Stores the views as given; only bind checks that they were found.
     */
    public ActivityBackgroundCropImageBinding(ConstraintLayout root, Guideline guideline, CropImageView cropImageView, ComposeView composeView) {
        this.root = root;
        this.guideline = guideline;
        this.cropImageView = cropImageView;
        this.composeView = composeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * No parent is given, so the caller attaches the returned root itself.
     */
    public static ActivityBackgroundCropImageBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_background_crop_image, null, false));
    }

    /**
     * rootView must be a ConstraintLayout; the final cast throws ClassCastException otherwise.
     */
    public static ActivityBackgroundCropImageBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set to that view's id.
        missingId:
        {
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }
            id = R.id.cropImageView;
            CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
            if (cropImageView == null) {
                break missingId;
            }
            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }
            return new ActivityBackgroundCropImageBinding((ConstraintLayout) rootView, guideline, cropImageView, composeView);
        }
        // Turns the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
