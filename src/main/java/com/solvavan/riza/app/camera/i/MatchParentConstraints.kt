/*
 * Constraint block that sizes a child to the parent's width and height while adding no links to
 * other references.
 */
package com.solvavan.riza.app.camera.i

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object MatchParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            width = Dimension.matchParent
            height = Dimension.matchParent
        }
    }
}
