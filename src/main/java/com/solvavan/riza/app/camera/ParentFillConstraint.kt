/*
 * Sets both dimensions of a constrained child to matchParent and links no edges, the same as
 * MatchParentSizeConstraint.
 */
package com.solvavan.riza.app.camera

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ParentFillConstraint: Function1<ConstrainScope, Unit>  {
    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            width = Dimension.matchParent
            height = Dimension.matchParent
        }
    }
}
