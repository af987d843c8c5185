/*
 * Fills the available width, takes the height from the filter's aspect ratio, and centers the
 * element in the parent.
 */
package com.solvavan.riza.app.camera

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.solvavan.riza.presentation.camera.CameraViewModel

private class RatioCenterConstraints(
    val filter: CameraViewModel.CameraFilterState,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            width = Dimension.fillToConstraints
            // The ratio string is "<aspectRatio>:1", so an aspect ratio of 1.5 with a width of
            // 300px gives a height of 200px.
            height = Dimension.ratio("${filter.aspectRatio()}:1")
            centerTo(parent)
        }
    }
}
