/*
 * Gives a dot a fixed 6 dp square size, pins it to the parent's top, and centers it horizontally
 * on the given reference.
 */
package com.solvavan.riza.app.camera.livephoto

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class DotCenterConstraint(
    private val dotCenterReference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Because the width is fixed, centering on the reference puts the dot's midpoint exactly
        // on the reference's horizontal center.
        scope.width = Dimension.value(6.dp)
        scope.height = Dimension.value(6.dp)
        scope.top.linkTo(scope.parent.top, 0.dp, 0.dp)
        scope.centerHorizontallyTo(dotCenterReference)
    }
}
