/*
 * Places a composable so its top edge touches the anchor's bottom with zero margin and zero gone
 * margin, then centers it horizontally on the same anchor.
 */
package com.solvavan.riza.app.camera.livephoto

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BelowCenterConstraint(
    private val anchorReference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(anchorReference.bottom, 0.dp, 0.dp)
        scope.centerHorizontallyTo(anchorReference)
    }
}
