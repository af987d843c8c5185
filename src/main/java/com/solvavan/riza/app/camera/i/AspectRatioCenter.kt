/*
 * Constraint block that stretches a child across its parent's width, takes its height from the
 * state's aspectRatio, and centers the child on both axes.
 */
package com.solvavan.riza.app.camera.i

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState

class AspectRatioCenter(
    private val state: CameraFilterState
) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.width = Dimension.fillToConstraints
        // Width:height ratio of aspectRatio to 1, so aspectRatio of 2 gives height = width / 2.
        it.height = Dimension.ratio("${state.aspectRatio}:1")
        it.centerTo(it.parent)
    }
}
