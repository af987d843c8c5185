/*
 * Binds an inflated camera screen layout to typed fields. bind looks up eight children of the root
 * by resource ID in a fixed order and stops at the first one missing, reporting that view's
 * resource name through NullChecker.throwNullPointer. When all eight are found, it casts the root
 * to ConstraintLayout and passes everything to the constructor; getRoot returns that root.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.View;
import android.widget.Space;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvavan.riza.app.camera.views.CameraGestureLayout;
import com.solvavan.riza.app.camera.views.CameraViewAutoFocusView;
import com.otaliastudios.cameraview.CameraView;

public final class CameraViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final CameraView cameraView;

    public final ComposeView composeView;

    public final CameraGestureLayout gestureLayout;

    public final Space topSpace;

    public final Space bottomSpace;

    public final LottieAnimationView animationView;

    public final CameraViewAutoFocusView autoFocusView;

    public final View missingView;

    /**
     * The parameter order puts animationView before topSpace and bottomSpace, unlike the field
     * order. topSpace and bottomSpace share the type Space, so swapping those two arguments still
     * compiles but binds the wrong views.
     */
    public CameraViewBinding(ConstraintLayout rootView, CameraView cameraView, ComposeView composeView, CameraGestureLayout gestureLayout, LottieAnimationView animationView, Space topSpace, Space bottomSpace, CameraViewAutoFocusView autoFocusView, View missingView) {
        this.rootView = rootView;
        this.cameraView = cameraView;
        this.composeView = composeView;
        this.gestureLayout = gestureLayout;
        this.animationView = animationView;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.autoFocusView = autoFocusView;
        this.missingView = missingView;
    }

    public static CameraViewBinding bind(View rootView) {
        // id always holds the ID of the lookup just made, so on failure the message below names
        // the view that was missing.
        int id = R.id.cameraView;
        CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
        if (cameraView != null) {
            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView != null) {
                id = R.id.gestureLayout;
                CameraGestureLayout gestureLayout = ViewBindings.findChildViewById(rootView, id);
                if (gestureLayout != null) {
                    id = R.id.lottieView;
                    LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
                    if (lottieAnimationView != null) {
                        id = R.id.topSpace;
                        Space topSpace = ViewBindings.findChildViewById(rootView, id);
                        if (topSpace != null) {
                            id = R.id.bottomSpace;
                            Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
                            if (bottomSpace != null) {
                                id = R.id.autoFocus;
                                CameraViewAutoFocusView cameraViewAutoFocusView = ViewBindings.findChildViewById(rootView, id);
                                if (cameraViewAutoFocusView != null) {
                                    id = R.id.pro_missing_cover;
                                    View view = ViewBindings.findChildViewById(rootView, id);
                                    if (view != null) {
                                        // The cast throws ClassCastException if the root is not a
                                        // ConstraintLayout.
                                        return new CameraViewBinding((ConstraintLayout) rootView, cameraView, composeView, gestureLayout, lottieAnimationView,
                                                topSpace, bottomSpace, cameraViewAutoFocusView, view);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, a layout lacking the autoFocus
        // view yields a message ending in that ID's resource name.
        NullChecker.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Null is returned only if throwNullPointer comes back normally.
        return null;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
