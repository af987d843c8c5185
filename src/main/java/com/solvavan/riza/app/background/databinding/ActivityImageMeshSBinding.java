/*
 * Binds the activity_image_mesh_s layout, which needs only the mesh view and the Compose host;
 * bind finds both under a ConstraintLayout root or throws a NullPointerException naming the
 * missing one.
 */
package com.solvavan.riza.app.background.databinding;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvavan.riza.app.background.imagemesh.s.BitmapMeshSView;

public final class ActivityImageMeshSBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final BitmapMeshSView meshView;
    public final ComposeView composeView;

    public ActivityImageMeshSBinding(ConstraintLayout root, BitmapMeshSView meshView, ComposeView composeView) {
        this.root = root;
        this.meshView = meshView;
        this.composeView = composeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflated with no parent; attaching the root is left to the caller.
     */
    public static ActivityImageMeshSBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_image_mesh_s, null, false));
    }

    public static ActivityImageMeshSBinding bind(View rootView) {
        int id;
        // A null lookup breaks out of this block with id naming the absent view, which the message
        // below reports.
        missingId:
        {
            id = R.id.meshView;
            BitmapMeshSView meshView = ViewBindings.findChildViewById(rootView, id);
            if (meshView == null) {
                break missingId;
            }
            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }
            // Both views were found, so the cast of rootView to ConstraintLayout is the only step
            // left that can fail.
            return new ActivityImageMeshSBinding((ConstraintLayout) rootView, meshView, composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
