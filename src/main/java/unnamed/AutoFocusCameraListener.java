package unnamed;

import android.graphics.PointF;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.solvavan.riza.app.camera.views.CameraViewAutoFocusView;

/**
 * Shows the focus marker where the camera focuses, keeps its exposure slider in step with the
 * camera, and carries the last exposure over to the next camera session.
 */
public final class AutoFocusCameraListener extends CameraListener {
    private final CameraViewAutoFocusView view;
    private final CameraView cameraView;

    public AutoFocusCameraListener(CameraViewAutoFocusView view, CameraView cameraView) {
        this.view = view;
        this.cameraView = cameraView;
    }

    @Override
    public void onCameraOpened(CameraOptions options) {
        // lastExposure stays NaN until the user first changes the exposure.
        if (!Float.isNaN(CameraViewAutoFocusView.lastExposure)) {
            cameraView.setExposureCorrection(CameraViewAutoFocusView.lastExposure);
        }
        view.updateExposureValue();
    }

    @Override
    public void onAutoFocusStart(PointF point) {
        view.hasPendingFocus = true;
        view.removeCallbacks(view.cameraListener);
        // The marker is centred on the focus point.
        view.setX(point.x - view.getWidth() / 2f);
        view.setY(point.y - view.getHeight() / 2f);
        view.setVisibility(android.view.View.VISIBLE);
        view.updateExposureValue();
    }

    @Override
    public void onAutoFocusEnd(boolean successful, PointF point) {
        view.hasPendingFocus = false;
        view.postDelayed(view.cameraListener, 2000L);
    }

    @Override
    public void onExposureCorrectionChanged(float newValue, float[] bounds, PointF[] fingers) {
        CameraViewAutoFocusView.lastExposure = newValue;
        view.updateExposureValue();
    }
}
