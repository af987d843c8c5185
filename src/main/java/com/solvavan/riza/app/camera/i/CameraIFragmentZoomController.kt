package com.solvavan.riza.app.camera.i

import com.solvavan.riza.app.camera.views.CameraGestureLayout

class CameraIFragmentZoomController(private val fragment: CameraIFragment) :
    CameraGestureLayout.ViewFinderZoomController {
    override fun setZoom(zoom: Float) {
        val value = fragment.viewModel.uiState.value.camera
        // Requested zoom is clamped to 0.2–0.8, so 1.5 is stored as 0.8.
        value.onSettingsChange(value.settings.copy(zoom = zoom.coerceIn(0.2f, 0.8f)))
    }

    override fun getZoom(): Float {
        return fragment.viewModel.uiState.value.camera.settings.zoom
    }
}
