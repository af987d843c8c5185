/*
 * Turns a chosen Color into an editor action: each Color passed to invoke becomes its raw Long
 * value, wrapped in ColorSelected, and goes to callback.
 */
package unnamed

import androidx.compose.ui.graphics.Color

class ColorChangeCallback(private val callback: (SegmentationViewModel.EditorAction) -> Unit) : Function1<Color, Unit> {
    override fun invoke(color: Color) {
        onColorSelected(color.value.toLong())
    }

    fun onColorSelected(value: Long) {
        callback(SegmentationViewModel.EditorAction.ColorSelected(value))
    }
}
