/*
 * Gives a child full width between the parent's sides, a 3:4 width-to-height ratio, and a top
 * margin of topInset dp plus the window's top inset.
 */
package com.solvavan.riza.app.camera.i

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class RatioTopInsetConstraints(
    private val density: Density,
    private val topInset: Float,
    private val insets: WindowInsets,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.width = Dimension.fillToConstraints
        it.height = Dimension.ratio("3:4")
        it.centerHorizontallyTo(it.parent)
        it.top.linkTo(
            it.parent.top,
            topInset.dp + with(density) { insets.getTop(this).toDp() },
        )
    }
}
