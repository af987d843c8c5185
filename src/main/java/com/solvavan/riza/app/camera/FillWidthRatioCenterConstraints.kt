/*
 * Constrains an element to the parent's full width with a 3:4 ratio, centered horizontally and
 * pinned to the parent's top.
 */
package com.solvavan.riza.app.camera

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object FillWidthRatioCenterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            width = Dimension.fillToConstraints
            // Ratio is width:height, so a width of 300px gives a height of 400px.
            height = Dimension.ratio("3:4")
            centerHorizontallyTo(parent)
            top.linkTo(parent.top)
        }
    }
}
