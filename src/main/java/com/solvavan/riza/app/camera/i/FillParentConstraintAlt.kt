/*
 * Sets the given constraint scope's width and height to match the parent, the same as
 * FillParentConstraint.
 */
package com.solvavan.riza.app.camera.i

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillParentConstraintAlt : (ConstrainScope) -> Unit
{
    override fun invoke(scope: ConstrainScope)
    {
        // Only the two dimensions are set here, and no anchors or margins are added.
        scope.apply {
            width = Dimension.matchParent
            height = Dimension.matchParent
        }
    }

}
