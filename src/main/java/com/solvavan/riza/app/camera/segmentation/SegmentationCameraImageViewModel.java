/*
 * A ViewModel that keeps a single uri value in saved state and exposes it as a mutable flow.
 */
package com.solvavan.riza.app.camera.segmentation;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SegmentationCameraImageViewModel extends ViewModel {
    public final MutableStateFlow<Object> uriState;

    public SegmentationCameraImageViewModel(SavedStateHandle savedStateHandle) {
        // Bound to the "uri" key with null as the start value; writes to the flow are stored in
        // the handle and restored with it.
        this.uriState = savedStateHandle.getMutableStateFlow("uri", null);
    }
}
