/*
 * Constraint block that spans the parent's width, centres the child, and sets the height from
 * filter.aspectRatio as width to height. With aspectRatio 0.75, a 300-pixel width gives a
 * 400-pixel height.
 */
package com.solvavan.riza.app.camera.i

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.solvavan.riza.presentation.camera.CameraViewModel

class RatioAspectConstraints(
    private val filter: CameraViewModel.CameraFilterState
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            width = Dimension.fillToConstraints
            height =
                Dimension.ratio("${filter.aspectRatio}:1")
            centerTo(parent)
        }
    }
}
