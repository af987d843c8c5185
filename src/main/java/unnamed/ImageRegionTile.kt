/*
 * Pairs a SampleSize with an integer rectangle as an immutable value.
 */
package unnamed

import androidx.compose.ui.unit.IntRect

data class ImageRegionTile(
    val sampleSize: SampleSize,
    val bounds: IntRect
)
