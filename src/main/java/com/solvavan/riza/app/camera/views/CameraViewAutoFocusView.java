/*
 * Shows a focus marker with an exposure slider over a CameraView. The constructor inflates the
 * layout, checks that the marker and slider exist and builds the binding. bindCamera must then be
 * called with the camera: it hides the overlay, links the slider to the camera's exposure
 * correction and registers an AutoFocusCameraListener. updateExposureValue reads the camera's
 * exposure range and current correction and moves the slider to match. cameraListener hides the
 * overlay and is rescheduled while the slider moves.
 */
package com.solvavan.riza.app.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solvavan.riza.R;
import com.otaliastudios.cameraview.CameraView;

import com.otaliastudios.cameraview.CameraOptions;
import com.solvavan.riza.app.camera.databinding.ViewCameraViewAutoFocusBinding;

import kotlin.Unit;

import unnamed.AutoFocusCameraListener;
import unnamed.GestureMath;

public final class CameraViewAutoFocusView extends ConstraintLayout {
    public static float lastExposure = Float.NaN;

    public final ViewCameraViewAutoFocusBinding binding;

    public @Nullable CameraView cameraView = null;
    public boolean hasPendingFocus = false;

    public final void bindCamera(@NonNull CameraView cameraView) {
        this.cameraView = cameraView;

        ((CameraViewAutoFocusView) this.binding.root).setVisibility(GONE);
        ((CameraViewExposureView) this.binding.viewExposure)
                .setOnValueChanged(value -> {
                    // The slider's 0..1 maps onto the camera's exposure range, and the marker
                    // stays up while it is moved.
                    CameraOptions options = cameraView.getCameraOptions();
                    float min = options != null ? options.getExposureCorrectionMinValue() : -1.0f;
                    float max = options != null ? options.getExposureCorrectionMaxValue() : 1.0f;
                    // Example: a range of -2..2 and a slider value of 0.75 give -2 + 0.75 * 4 = 1;
                    // without camera options the range falls back to -1..1.
                    cameraView.setExposureCorrection(min + value * (max - min));
                    // Removing the pending hide before posting a new one restarts the two-second
                    // delay on each change instead of stacking hides.
                    removeCallbacks(this.cameraListener);
                    postDelayed(this.cameraListener, 2000L);
                    return Unit.INSTANCE;
                });

        AutoFocusCameraListener listener = new AutoFocusCameraListener(this, cameraView);
        cameraView.addCameraListener(listener);
    }

    /**
     * Reads from the camera passed to bindCamera, so it must run after that call; it uses the same
     * -1..1 fallback as the slider, so both mappings agree.
     */
    public final void updateExposureValue() {
        float max;

        CameraView camera = this.cameraView;
        if (camera == null) camera = null;

        CameraOptions cameraOptions = camera.getCameraOptions();

        max = cameraOptions != null ? cameraOptions.getExposureCorrectionMaxValue() : 1.0f;

        float min;

        CameraView minCamera = this.cameraView;
        if (minCamera == null) {
            minCamera = null;
        }

        cameraOptions = minCamera.getCameraOptions();

        min = cameraOptions != null ? cameraOptions.getExposureCorrectionMinValue() : -1.0f;

        float correction;
        CameraView correctionCamera = this.cameraView;
        if (correctionCamera == null) {
            correctionCamera = null;
        }

        correction = correctionCamera.getExposureCorrection();


        // The range is passed max first, then min.
        var exposure = GestureMath.toProgress(max, min, correction);
        var exposureView = (CameraViewExposureView) this.binding.viewExposure;
        exposureView.setValue(exposure);
    }

    public CameraViewAutoFocusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_camera_view_auto_focus, this);

        View rootView = this;
        int id;

        // id always holds the view being looked up, so the exception below names the first one
        // that is missing.
        id = R.id.imageMarker;
        View imageMarker = ViewBindings.findChildViewById(rootView, id);

        if (imageMarker != null) {
            id = R.id.viewExposure;
            CameraViewExposureView viewExposure =
                    (CameraViewExposureView) ViewBindings.findChildViewById(rootView, id);

            if (viewExposure != null) {
                this.binding = new ViewCameraViewAutoFocusBinding(this, (ImageView) imageMarker, viewExposure);

                // Hides the marker once focusing is over.
                Runnable cameraListener = () -> setVisibility(GONE);
                // Assigned here because the field is final and must be set before the constructor
                // returns.
                this.cameraListener = cameraListener;

                return;
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final Runnable cameraListener;
}
