/*
 * Constraint block that fills the width between the parent's sides, makes the height four thirds
 * of the width (300 wide gives 400 tall), and pins the top topInset dp below the parent's top.
 */
package com.solvavan.riza.app.camera.i

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class RatioFixedTopConstraints(
    private val topInset: Float,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.width = Dimension.fillToConstraints
        it.height = Dimension.ratio("3:4")
        it.centerHorizontallyTo(it.parent)
        it.top.linkTo(it.parent.top, topInset.dp)
    }
}
