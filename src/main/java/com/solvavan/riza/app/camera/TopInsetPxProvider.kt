/*
 * Returns the window's top inset in pixels plus a fixed dp offset converted with the same density.
 */
package com.solvavan.riza.app.camera

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

private class TopInsetPxProvider(
    val density: Density,
    val insets: WindowInsets,
    val offset: Dp,
) : () -> Float {
    override fun invoke(): Float {
        // With a 72px inset, an 8dp offset and density 3, the result is 96f.
        return insets.getTop(density) + with(density) { offset.toPx() }
    }
}
