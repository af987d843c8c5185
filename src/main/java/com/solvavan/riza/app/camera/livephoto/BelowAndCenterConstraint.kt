/*
 * Constrains a composable to sit directly below an anchor reference, with its top on the anchor's
 * bottom and no margin, and centers it horizontally on that anchor.
 */
package com.solvavan.riza.app.camera.livephoto

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BelowAndCenterConstraint(
    private val anchorRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(anchorRef.bottom, 0.dp, 0.dp)
        scope.centerHorizontallyTo(anchorRef)
    }
}
