/*
 * Constraint block that gives a child the parent's full width and height through matchParent, with
 * no margins or anchors set.
 */
package com.solvavan.riza.app.camera

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ParentFillLayoutConstraint: Function1<ConstrainScope, Unit>  {
    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            width = Dimension.matchParent
            height = Dimension.matchParent
        }
    }
}
