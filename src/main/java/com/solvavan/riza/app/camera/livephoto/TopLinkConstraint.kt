/*
 * Adapts a reference into a ConstrainScope lambda that links the constrained element's top edge to
 * that reference's top edge.
 */
package com.solvavan.riza.app.camera.livephoto

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TopLinkConstraint(
    private val reference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            val anchor = reference.top
            top.linkTo(anchor)
        }
    }
}
