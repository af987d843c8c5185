/*
 * Binds the hsl layout's views to fields. inflate inflates the layout without a parent and passes
 * it to bind. bind looks up the image container, the GPUImageView and the ComposeView by id and
 * casts the root to ConstraintLayout. The first view not found stops the lookup, and its resource
 * name goes into a NullPointerException.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * View binding of hsl, the HSL tool's layout.
 */
public final class HslBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout imageContainer;
    public final GPUImageView gpu;
    public final ComposeView composeView;

    public HslBinding(ConstraintLayout root, ConstraintLayout imageContainer, GPUImageView gpu, ComposeView composeView) {
        this.root = root;
        this.imageContainer = imageContainer;
        this.gpu = gpu;
        this.composeView = composeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static HslBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the root's layout params are not resolved against
        // any container, so the caller places the root itself.
        return bind(inflater.inflate(R.layout.hsl, null, false));
    }

    public static HslBinding bind(View rootView) {
        int id;
        // Each lookup sets id before searching, so after a break id names the view that was
        // missing. For example, a layout without gpu yields a message with R.id.gpu's resource
        // name.
        missingId:
        {
            id = R.id.imageContainer;
            ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }
            id = R.id.gpu;
            GPUImageView gpu = ViewBindings.findChildViewById(rootView, id);
            if (gpu == null) {
                break missingId;
            }
            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }
            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new HslBinding((ConstraintLayout) rootView, imageContainer, gpu, composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
