/*
 * Connects viewfinder zoom gestures to the fragment's view model, reading and writing the zoom
 * ratio in its UI state.
 */
package com.solvavan.riza.app.camera.i

import com.solvavan.riza.app.camera.views.CameraGestureLayout

class CameraIFragmentZoomController(private val fragment: CameraIFragment) :
    CameraGestureLayout.ViewFinderZoomController {
    override fun setZoom(zoom: Float) {
        val value = fragment.viewModel.uiState.value
        // Clamps requests to 0.2..0.8, so a pinch asking for 1.5 stores 0.8.
        value.onUpdateZoom(zoom.coerceIn(0.2f, 0.8f))
    }

    override fun getZoom(): Float {
        return fragment.viewModel.uiState.value.zoomRatio
    }
}
