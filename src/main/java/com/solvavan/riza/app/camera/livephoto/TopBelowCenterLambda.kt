/*
 * Puts a composable directly under a reference, with its top touching the reference's bottom, and
 * centers it horizontally on that reference.
 */
package com.solvavan.riza.app.camera.livephoto

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TopBelowCenterLambda(
    private val rc: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(rc.bottom, 0.dp, 0.dp)
        scope.centerHorizontallyTo(rc)
    }
}
