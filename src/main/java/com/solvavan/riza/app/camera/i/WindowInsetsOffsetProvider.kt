/*
 * Returns a pixel offset: the top window inset at this density plus offsetDp converted to pixels.
 * A 24 px inset, offsetDp 8 and density 2 give 40.
 */
package com.solvavan.riza.app.camera.i

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

class WindowInsetsOffsetProvider(
    private val density: Density,
    private val insets: WindowInsets,
    private val offsetDp: Float
) : () -> Float {
    override fun invoke(): Float {
        return insets.getTop(density) + with(density) {
            offsetDp.dp.toPx()
        }
    }
}
