/*
 * Converts cornerRadius to pixels with the density on each call, so 20 dp at density 2.5 gives 50.
 */
package com.solvavan.riza.app.camera

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class DpToPxSupplier(val density: Density, val cornerRadius: Dp): Function0<Float>  {
    override fun invoke(): Float {
        return with(density) { cornerRadius.toPx() }
    }
}
