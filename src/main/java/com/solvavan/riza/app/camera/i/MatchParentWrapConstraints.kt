/*
 * Sets both width and height to matchParent, so the child takes the parent's size on both axes; no
 * links are added.
 */
package com.solvavan.riza.app.camera.i

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object MatchParentWrapConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.width = Dimension.matchParent
        it.height = Dimension.matchParent
    }
}
