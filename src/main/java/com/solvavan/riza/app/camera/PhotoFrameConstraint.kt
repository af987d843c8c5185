/*
 * Pins a child topOffset dp below the parent's top, centers it horizontally and sets a 3:4
 * width:height ratio, so a 360-wide child is 480 tall.
 */
package com.solvavan.riza.app.camera

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class PhotoFrameConstraint(val topOffset: Float): Function1<ConstrainScope, Unit>  {
    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            width = Dimension.fillToConstraints
            height = Dimension.ratio("3:4")
            centerHorizontallyTo(parent)
            top.linkTo(parent.top, margin = topOffset.dp)
        }
    }
}
