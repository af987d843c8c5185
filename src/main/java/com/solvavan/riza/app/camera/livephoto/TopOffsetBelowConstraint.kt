/*
 * Places a composable's top edge 36 dp below a reference's bottom edge. The gone margin is zero,
 * and no horizontal constraint is set.
 */
package com.solvavan.riza.app.camera.livephoto

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TopOffsetBelowConstraint(
    private val ref: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(ref.bottom, 36.dp, 0.dp)
    }
}
