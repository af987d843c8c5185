/*
 * Binds the face slider layout's root LinearLayout to its seek bar and compare button. inflate
 * builds the view tree and passes its root to bind, which looks up each required child by id and
 * throws with the resource name of the first one it cannot find; callers then reach the views
 * through the public fields.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvavan.riza.app.background.filter.CenteredSeekBar;

/**
 * Views of the face panel's strength slider (layout_face_slider.xml).
 */
public final class LayoutFaceSliderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CenteredSeekBar slider;

    @NonNull
    public final ImageView btnCompare;

    private LayoutFaceSliderBinding(@NonNull LinearLayout rootView, @NonNull CenteredSeekBar slider, @NonNull ImageView btnCompare) {
        this.rootView = rootView;
        this.slider = slider;
        this.btnCompare = btnCompare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFaceSliderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFaceSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the root by hand, so bind gets the layout's own root
        // and not the parent; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_face_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFaceSliderBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still holding the id it looked for, so the single
        // throw below names the first missing view, e.g. a layout without btnCompare reports
        // btnCompare.
        missingId: {
            id = R.id.slider;
            CenteredSeekBar slider = ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = R.id.btnCompare;
            ImageView btnCompare = ViewBindings.findChildViewById(rootView, id);
            if (btnCompare == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws.
            return new LayoutFaceSliderBinding((LinearLayout) rootView, slider, btnCompare);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
