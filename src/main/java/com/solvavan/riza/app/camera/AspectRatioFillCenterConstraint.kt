/*
 * Constraint block that fills the width, centers the child in the parent and sets height from
 * parameters.aspectRatio() as width:height, so 0.75 on a 360-wide slot gives 480.
 */
package com.solvavan.riza.app.camera

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.solvavan.riza.presentation.camera.CameraViewModel

class AspectRatioFillCenterConstraint(val parameters: CameraViewModel.CameraFilterState): Function1<ConstrainScope, Unit>  {
    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            width = Dimension.fillToConstraints
            height = Dimension.ratio("${parameters.aspectRatio()}:1")
            centerTo(parent)
        }
    }
}
