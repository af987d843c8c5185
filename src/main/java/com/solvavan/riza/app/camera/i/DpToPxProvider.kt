/*
 * Converts size, taken as dp, to px with the given density on each call; 8 dp at density 2.5 gives
 * 20 px.
 */
package com.solvavan.riza.app.camera.i

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

class DpToPxProvider(private val density: Density, private val size: Float) :
    Function0<Float> {
    override operator fun invoke(): Float = with(density) { size.dp.toPx() }
}
