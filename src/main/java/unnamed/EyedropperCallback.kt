/*
 * Bridges the eyedropper view to the editor: samples come from a bitmap of the canvas layout, land
 * in the view model, and lifting the touch closes the shared picker flag.
 */
package unnamed

import com.solvavan.riza.presentation.background.BackgroundViewModel
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.core.view.drawToBitmap

import com.mellarel.riza.library.draw.EyedropperView

class EyedropperCallback(
    private val editorBinding: com.solvavan.riza.app.background.databinding.ActivityBackgroundBinding,
    private val viewModel: BackgroundViewModel,
    private val isPickerOpen: MutableState<Boolean>
) : EyedropperView.EyedropperListener {
    override fun onColorSampled(color: Int) {
        // Both are set: pickedColor fills the eyedropper button's swatch.
        viewModel.pickedColor.value = color
        viewModel.selectedColor.value = color
    }

    override fun getContent(): Bitmap {
        return editorBinding.layoutCanvas.drawToBitmap()
    }

    override fun onUp() {
        isPickerOpen.setPickerOpen(false)
    }
}
