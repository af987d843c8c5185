/*
 * Centers a composable vertically on the given reference and sets no horizontal constraint, so
 * horizontal placement must come from elsewhere.
 */
package com.solvavan.riza.app.camera.livephoto

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CenterVerticallyLambda(
    private val rc: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerVerticallyTo(rc)
    }
}
