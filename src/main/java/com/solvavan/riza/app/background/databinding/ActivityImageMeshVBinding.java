/*
 * Binds the activity_image_mesh_v layout: bind looks up the image container, the mesh view and the
 * Compose host in that order under a ConstraintLayout root. The first one missing ends binding
 * with a NullPointerException carrying its resource name.
 */
package com.solvavan.riza.app.background.databinding;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvavan.riza.app.background.imagemesh.BitmapMeshVView;

public final class ActivityImageMeshVBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout imageContainer;
    public final BitmapMeshVView meshView;
    public final ComposeView composeView;

    /**
     * Stores the views unchecked; only bind verifies they exist.
     */
    public ActivityImageMeshVBinding(ConstraintLayout root, FrameLayout imageContainer, BitmapMeshVView meshView, ComposeView composeView) {
        this.root = root;
        this.imageContainer = imageContainer;
        this.meshView = meshView;
        this.composeView = composeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityImageMeshVBinding inflate(LayoutInflater inflater) {
        // Null parent and no attach, so getRoot() must be added to a container by the caller.
        return bind(inflater.inflate(R.layout.activity_image_mesh_v, null, false));
    }

    public static ActivityImageMeshVBinding bind(View rootView) {
        int id;
        // Breaking out of this block skips the return and lands on the error path with id set to
        // the failed lookup.
        missingId:
        {
            id = R.id.imageContainer;
            FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }
            id = R.id.meshView;
            BitmapMeshVView meshView = ViewBindings.findChildViewById(rootView, id);
            if (meshView == null) {
                break missingId;
            }
            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }
            // All three lookups succeeded; the cast of rootView throws ClassCastException if the
            // layout's top view is not a ConstraintLayout.
            return new ActivityImageMeshVBinding((ConstraintLayout) rootView, imageContainer, meshView, composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
