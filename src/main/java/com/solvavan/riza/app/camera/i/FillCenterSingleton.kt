/*
 * Singleton constraint block that centers a child on its parent and lets width and height fill the
 * bounds set by those centering links.
 */
package com.solvavan.riza.app.camera.i

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillCenterSingleton : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.width = Dimension.fillToConstraints
        it.height = Dimension.fillToConstraints
        it.centerTo(it.parent)
    }
}
