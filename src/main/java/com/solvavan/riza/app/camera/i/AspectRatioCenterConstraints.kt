/*
 * Constraint block that gives a child the full width its links allow, a height set by the state's
 * aspectRatio, and centers it in the parent both horizontally and vertically.
 */
package com.solvavan.riza.app.camera.i

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState

class AspectRatioCenterConstraints(
    private val state: CameraFilterState
) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.width = Dimension.fillToConstraints
        // The ratio is width:height, so aspectRatio of 0.75 makes the height width / 0.75.
        it.height = Dimension.ratio("${state.aspectRatio}:1")
        it.centerTo(it.parent)
    }
}
