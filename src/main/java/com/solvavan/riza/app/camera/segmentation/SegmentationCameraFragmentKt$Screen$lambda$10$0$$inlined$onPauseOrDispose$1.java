/*
 * A pause-or-dispose effect result whose cleanup is empty, so pausing the lifecycle or leaving
 * composition runs no extra work.
 */
package com.solvavan.riza.app.camera.segmentation;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;

public final class SegmentationCameraFragmentKt$Screen$lambda$10$0$$inlined$onPauseOrDispose$1
        implements LifecyclePauseOrDisposeEffectResult {
    @Override
    public final void runPauseOrOnDisposeEffect() {
        // Nothing to release on pause or dispose
    }
}
