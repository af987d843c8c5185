/*
 * Sets the shared flag to true each time a bitmap is delivered, and ignores the bitmap itself.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

class BitmapLoadCallback(private val state: MutableState<Boolean>) : (Bitmap) -> Unit {
    override fun invoke(p1: Bitmap) {
        state.value = true
    }
}
