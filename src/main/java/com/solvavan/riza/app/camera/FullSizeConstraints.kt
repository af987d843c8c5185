/*
 * Sizes an element to match its parent in both width and height, with no links to other elements.
 */
package com.solvavan.riza.app.camera

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object FullSizeConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            width = Dimension.matchParent
            height = Dimension.matchParent
        }
    }
}
