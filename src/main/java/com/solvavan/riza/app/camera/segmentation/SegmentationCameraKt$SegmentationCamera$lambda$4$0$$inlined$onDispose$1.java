/*
 * Dispose result that detaches the camera lifecycle observer from its lifecycle owner when the
 * composable leaves composition.
 */
package com.solvavan.riza.app.camera.segmentation;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleOwner;

public final class SegmentationCameraKt$SegmentationCamera$lambda$4$0$$inlined$onDispose$1 implements DisposableEffectResult {
    public final LifecycleOwner $this_onDispose;
    public final SegmentationCameraKt$SegmentationCamera$2$1$observer$1 $tmp0;

    public SegmentationCameraKt$SegmentationCamera$lambda$4$0$$inlined$onDispose$1(LifecycleOwner lifecycleOwner, SegmentationCameraKt$SegmentationCamera$2$1$observer$1 observer) {
        this.$this_onDispose = lifecycleOwner;
        this.$tmp0 = observer;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // Without this removal the observer would keep opening and closing the camera on later
        // lifecycle events after the UI is gone.
        this.$this_onDispose.getLifecycle().removeObserver(this.$tmp0);
    }
}
