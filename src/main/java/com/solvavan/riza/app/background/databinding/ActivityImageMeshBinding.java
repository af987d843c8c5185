/*
 * Binds the activity_image_mesh layout: inflate builds it without a parent, and bind collects the
 * zoom container, the mesh view, the showcase view and the Compose host, all required, in that
 * order before building the binding. The first id not found under the root is reported by resource
 * name in a NullPointerException.
 */
package com.solvavan.riza.app.background.databinding;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.otaliastudios.zoom.ZoomLayout;
import com.solvavan.riza.app.background.imagemesh.BitmapMeshView;
import com.solvavan.riza.app.background.sticker2.PaintShowcaseView;

public final class ActivityImageMeshBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ZoomLayout zoomLayout;
    public final BitmapMeshView meshView;
    public final PaintShowcaseView showcaseView;
    public final ComposeView composeView;

    /**
     * Fields are assigned as given, with no null checks; the checks happen in bind.
     */
    public ActivityImageMeshBinding(ConstraintLayout root, ZoomLayout zoomLayout, BitmapMeshView meshView, PaintShowcaseView showcaseView, ComposeView composeView) {
        this.root = root;
        this.zoomLayout = zoomLayout;
        this.meshView = meshView;
        this.showcaseView = showcaseView;
        this.composeView = composeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with a null parent and no attach, so the caller must add getRoot() to its
     * container.
     */
    public static ActivityImageMeshBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_image_mesh, null, false));
    }

    /**
     * Expects a ConstraintLayout root; any other type fails at the final cast, after all four
     * lookups succeed.
     */
    public static ActivityImageMeshBinding bind(View rootView) {
        int id;
        // Each break leaves id holding the id of the view that was not found.
        missingId:
        {
            id = R.id.zoomLayout;
            ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
            if (zoomLayout == null) {
                break missingId;
            }
            id = R.id.meshView;
            BitmapMeshView meshView = ViewBindings.findChildViewById(rootView, id);
            if (meshView == null) {
                break missingId;
            }
            id = R.id.showcaseView;
            PaintShowcaseView showcaseView = ViewBindings.findChildViewById(rootView, id);
            if (showcaseView == null) {
                break missingId;
            }
            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }
            return new ActivityImageMeshBinding((ConstraintLayout) rootView, zoomLayout, meshView, showcaseView, composeView);
        }
        // Resolves the failing id to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
