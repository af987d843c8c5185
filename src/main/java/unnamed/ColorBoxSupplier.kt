/*
 * Wraps a ColorProvider as a no-argument function that returns a Color, reading the provider's
 * current color on each call.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import unnamed.SegmentationStickerViewModel as SegmentationViewModel

class ColorBoxSupplier(private val provider: SegmentationViewModel.ColorProvider) : () -> Color {
    fun getColorValue(): Color {
        return provider.colorValue()
    }

    override fun invoke(): Color {
        return getColorValue()
    }
}
