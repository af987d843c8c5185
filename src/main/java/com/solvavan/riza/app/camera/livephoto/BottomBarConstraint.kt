/*
 * Pins a bar 56 dp tall to the bottom edge of the parent, with no margin.
 */
package com.solvavan.riza.app.camera.livephoto

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object BottomBarConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Filling to constraints works because the horizontal centering below links both side
        // edges to the parent, so the bar spans the parent's full width.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.value(56.dp)
        scope.centerHorizontallyTo(scope.parent)
        scope.bottom.linkTo(scope.parent.bottom, 0.dp, 0.dp)
    }
}
