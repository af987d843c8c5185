/*
 * Fills the width with a 3:4 ratio, centered horizontally, with the top offset from the parent by
 * the window's top inset plus a fixed extra gap.
 */
package com.solvavan.riza.app.camera

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private class RatioTopInsetConstraints(
    val density: Density,
    val topInset: Dp,
    val insets: WindowInsets,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            width = Dimension.fillToConstraints
            height = Dimension.ratio("3:4")
            centerHorizontallyTo(parent)
            // getTop returns pixels, so it is converted to dp before topInset is added; a 72px
            // inset at density 3 plus 16dp gives a 40dp margin.
            top.linkTo(parent.top, margin = with(density) { insets.getTop(this).toDp() + topInset })
        }
    }
}
