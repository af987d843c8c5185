/*
 * Looks up the remove-objects editor's views in one pass and keeps them as public final fields.
 * inflate builds the layout with no parent and passes its root to bind, which searches for seven
 * child views in a fixed order. When all are found, bind wraps them with the root. Otherwise it
 * throws an error that names the first id that was missing, and none of the later ids are
 * searched.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.otaliastudios.zoom.ZoomLayout;
import com.solvavan.riza.app.background.inpaint.MaskEditorView;
import com.solvavan.riza.app.background.shaderpaint.ShaderPaintThumbView;

/**
 * View binding of activity_inpaint, the remove-objects editor's layout.
 */
public final class ActivityInpaintBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Guideline guideline;
    public final ZoomLayout zoomLayout;
    public final ConstraintLayout zoomContent;
    public final ImageView imageView;
    public final MaskEditorView maskView;
    public final ShaderPaintThumbView thumbView;
    public final ComposeView composeView;

    /**
     * Public, unlike the other bindings' constructors, so a caller can build a binding from views
     * it already has; nothing here checks those arguments for null.
     */
    public ActivityInpaintBinding(ConstraintLayout root, Guideline guideline, ZoomLayout zoomLayout, ConstraintLayout zoomContent,
            ImageView imageView, MaskEditorView maskView, ShaderPaintThumbView thumbView, ComposeView composeView) {
        this.root = root;
        this.guideline = guideline;
        this.zoomLayout = zoomLayout;
        this.zoomContent = zoomContent;
        this.imageView = imageView;
        this.maskView = maskView;
        this.thumbView = thumbView;
        this.composeView = composeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityInpaintBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the inflated root gets no layout params from a container and is
        // not attached; the caller adds getRoot() itself.
        return bind(inflater.inflate(R.layout.activity_inpaint, null, false));
    }

    public static ActivityInpaintBinding bind(View rootView) {
        int id;
        // The labeled block is the exit for a missing view. Each failed lookup breaks out with id
        // still holding the id it looked for. For example, a missing maskView leaves R.id.maskView
        // in id, and the message names maskView.
        missingId:
        {
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }
            id = R.id.zoomLayout;
            ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
            if (zoomLayout == null) {
                break missingId;
            }
            id = R.id.zoomContent;
            ConstraintLayout zoomContent = ViewBindings.findChildViewById(rootView, id);
            if (zoomContent == null) {
                break missingId;
            }
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.maskView;
            MaskEditorView maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }
            id = R.id.thumbView;
            ShaderPaintThumbView thumbView = ViewBindings.findChildViewById(rootView, id);
            if (thumbView == null) {
                break missingId;
            }
            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout or this cast throws.
            return new ActivityInpaintBinding((ConstraintLayout) rootView, guideline, zoomLayout, zoomContent, imageView, maskView,
                    thumbView, composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
