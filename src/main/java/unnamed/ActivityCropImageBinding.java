/*
 * Holds the crop screen's views once they are looked up. inflate turns the layout into a view tree
 * and hands its root to bind. bind finds the crop view and the compose host by id, then either
 * wraps them with the root or throws an error that names the first id it could not find. The
 * fields are final, so a binding never changes which views it points to.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.canhub.cropper.CropImageView;

/**
 * Views of the crop screen (activity_crop_image.xml).
 */
public final class ActivityCropImageBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CropImageView cropImageView;

    @NonNull
    public final ComposeView composeView;

    /**
     * Private, so instances come only from bind, after both child views were found; neither field
     * is null.
     */
    private ActivityCropImageBinding(@NonNull ConstraintLayout rootView, @NonNull CropImageView cropImageView, @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent so the root gets its layout params from it, but never attaches
        // here. Attaching happens below only on request, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by id; the first one missing ends the search and its resource name goes
     * into the error.
     */
    @NonNull
    public static ActivityCropImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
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

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new ActivityCropImageBinding((ConstraintLayout) rootView, cropImageView, composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
