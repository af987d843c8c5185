/*
 * Constrains an element to fill its constraints in both directions, centered in the parent.
 */
package com.solvavan.riza.app.camera

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object FillCenterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
            // With fillToConstraints, these center links set the size as well as the position.
            centerTo(parent)
        }
    }
}
