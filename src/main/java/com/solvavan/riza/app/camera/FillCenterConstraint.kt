/*
 * Constraint block that stretches a child to its constraints in both directions and centers it on
 * the parent, so it covers the parent's area.
 */
package com.solvavan.riza.app.camera

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillCenterConstraint: Function1<ConstrainScope, Unit>  {
    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
            centerTo(parent)
        }
    }
}
