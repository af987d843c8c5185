/*
 * Constraint block that spans the parent's width, pins the child to the parent's top and sets the
 * height by a 3:4 ratio. A 300-pixel width gives a 400-pixel height.
 */
package com.solvavan.riza.app.camera.i

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object RatioPortraitConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            width = Dimension.fillToConstraints
            height = Dimension.ratio("3:4")
            centerHorizontallyTo(parent)
            top.linkTo(parent.top)
        }
    }
}
