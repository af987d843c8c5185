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

import unnamed.AutoFocusCameraListener;
import unnamed.CameraCapabilities;
import unnamed.ExceptionHelper;
import unnamed.FocusTask;
import unnamed.GestureMath;
import unnamed.ValueChangedHandler;
import unnamed.ViewGroupBinding;

public final class CameraViewAutoFocusView extends ConstraintLayout {
    /**
     * This is static, so all instances share it, and it starts as NaN.
     */
    public static float lastExposure = Float.NaN;

    public final ViewGroupBinding binding;

    public @Nullable CameraView cameraView = null;
    public boolean hasPendingFocus = false;

    /**
     * Hides the view and routes exposure changes to the camera. It then adds a listener to the
     * camera, so calling it twice adds a second listener.
     */
    public final void bindCamera(@NonNull CameraView cameraView) {
        this.cameraView = cameraView;

        ((CameraViewAutoFocusView) this.binding.root).setVisibility(GONE);
        ((CameraViewExposureView) this.binding.secondChild)
                .setOnValueChanged(
                        new ValueChangedHandler(5, cameraView, this));

        AutoFocusCameraListener listener = new AutoFocusCameraListener(this, cameraView);
        cameraView.s.add(listener);
    }

    public final void updateExposureValue() {
        float max;

        CameraView camera = this.cameraView;
        if (camera == null) camera = null;

        CameraCapabilities cameraOptions = camera.getCameraOptions();

        // When the camera reports no options, the range falls back to -1..1.
        max = cameraOptions != null ? cameraOptions.maxExposureCorrection : 1.0f;

        float min;

        CameraView minCamera = this.cameraView;
        if (minCamera == null) {
            minCamera = null;
        }

        cameraOptions = minCamera.getCameraOptions();

        min = cameraOptions != null ? cameraOptions.minExposureCorrection : -1.0f;

        float correction;
        CameraView correctionCamera = this.cameraView;
        if (correctionCamera == null) {
            correctionCamera = null;
        }

        correction = correctionCamera.getExposureCorrection();


        // Arguments go in the order max, min, then current correction.
        var exposure = GestureMath.toProgress(max, min, correction);
        var exposureView = (CameraViewExposureView) this.binding.secondChild;
        exposureView.setValue(exposure);
    }

    public CameraViewAutoFocusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The layout is attached to this view, so the lookups below search its children.
        LayoutInflater.from(context).inflate(R.layout.view_camera_view_auto_focus, this);

        View rootView = this;
        int id;

        id = R.id.imageMarker;
        View imageMarker = ViewBindings.findChildViewById(rootView, id);

        if (imageMarker != null) {
            id = R.id.viewExposure;
            CameraViewExposureView viewExposure =
                    (CameraViewExposureView) ViewBindings.findChildViewById(rootView, id);

            if (viewExposure != null) {
                this.binding = new ViewGroupBinding(20, this, (ImageView) imageMarker, viewExposure);

                var cameraListener = new FocusTask(this, 0);
                this.cameraListener = cameraListener;

                return;
            }
        }

        // id still holds the last id looked up, so the message names the first view that was
        // missing.
        String resourceName = rootView.getResources().getResourceName(id);
        ExceptionHelper.throwNpe("Missing required view with ID: ".concat(resourceName));
        // Never reached. It ends this path so the final fields need no assignment here.
        throw null;
    }

    public final FocusTask cameraListener;
}
