/*
 * Constraint block that sizes a child to match its parent's width and height and sets no anchors
 * of its own.
 */
package com.solvavan.riza.app.camera

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object MatchParentSizeConstraint: Function1<ConstrainScope, Unit>  {
    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            width = Dimension.matchParent
            height = Dimension.matchParent
        }
    }
}
