/*
 * Constraint block that sizes a child to match its parent in both width and height and adds no
 * links.
 */
package com.solvavan.riza.app.camera.i

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object MatchParentConstraints2 : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.width = Dimension.matchParent
        it.height = Dimension.matchParent
    }
}
