/*
 * Centers a composable horizontally in the parent and places its top edge 18 dp below the parent's
 * top edge.
 */
package com.solvavan.riza.app.camera.livephoto

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object CenterTopOffsetConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        scope.top.linkTo(scope.parent.top, 18.dp, 0.dp)
    }
}
