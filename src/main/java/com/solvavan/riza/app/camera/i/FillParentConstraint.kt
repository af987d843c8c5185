/*
 * Constraint block that sizes whichever ConstraintLayout child it is applied to so it fills its
 * parent.
 */
package com.solvavan.riza.app.camera.i

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillParentConstraint : (ConstrainScope) -> Unit
{
    override fun invoke(scope: ConstrainScope)
    {
        scope.apply {
            // Both axes use matchParent, so the child covers the parent's full width and height.
            width = Dimension.matchParent
            height = Dimension.matchParent
        }
    }

}
