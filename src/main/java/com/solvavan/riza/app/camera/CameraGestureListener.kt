/*
 * Bridges viewfinder zoom gestures to the view model's camera settings: setZoom clamps the value
 * to 0.2–0.8 (so 1.0 becomes 0.8) and submits a settings copy, and getZoom reads the stored zoom
 * back.
 */
package com.solvavan.riza.app.camera

import com.solvavan.riza.app.camera.views.CameraGestureLayout

class CameraGestureListener(
    private val fragment: CameraFragment
) : CameraGestureLayout.ViewFinderZoomController {
    override fun setZoom(value: Float) {
        val value1 = fragment.viewModel.cameraState().value.settingsState()
        value1.onSettingsChange().invoke(
            value1.settings().copy(
                zoom = value.coerceIn(0.2f, 0.8f)
            )
        )
    }

    override fun getZoom() =
        fragment.viewModel.cameraState().value.settingsState().settings().zoom

}
