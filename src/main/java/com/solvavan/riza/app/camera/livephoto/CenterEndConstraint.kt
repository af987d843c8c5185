/*
 * Aligns a composable's vertical center with a reference and pins its end edge flush to the
 * parent's end, with no margin and no gone margin.
 */
package com.solvavan.riza.app.camera.livephoto

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CenterEndConstraint(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerVerticallyTo(reference)
        scope.end.linkTo(scope.parent.end, 0.dp, 0.dp)
    }
}
