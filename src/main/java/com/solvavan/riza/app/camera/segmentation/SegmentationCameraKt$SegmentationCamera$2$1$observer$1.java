/*
 * Lifecycle observer that keeps a CameraView held in Compose state in step with the lifecycle: it
 * opens the camera on resume, closes it on pause and destroys it on destroy.
 */
package com.solvavan.riza.app.camera.segmentation;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.CameraView;

public final class SegmentationCameraKt$SegmentationCamera$2$1$observer$1 implements DefaultLifecycleObserver {
    /**
     * The view is read from this state at every event, so a view set after registration is still
     * handled.
     */
    public final MutableState $cameraViewState;

    public SegmentationCameraKt$SegmentationCamera$2$1$observer$1(MutableState mutableState) {
        this.$cameraViewState = mutableState;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onResume(LifecycleOwner lifecycleOwner) {
        CameraView cameraView = (CameraView) this.$cameraViewState.getValue();
        // The state may not hold a view yet, so the event is skipped rather than failing.
        if (cameraView != null) {
            cameraView.open();
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onPause(LifecycleOwner lifecycleOwner) {
        CameraView cameraView = (CameraView) this.$cameraViewState.getValue();
        if (cameraView != null) {
            cameraView.close();
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        CameraView cameraView = (CameraView) this.$cameraViewState.getValue();
        if (cameraView != null) {
            // Destroy follows pause, so by this point the camera has normally already been closed.
            cameraView.destroy();
        }
    }
}
