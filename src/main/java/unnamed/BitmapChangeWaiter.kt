/*
 * Runs the action when the given bitmap differs from the view model's current one, then waits
 * frame by frame until that value changes, and finally clears the processing flag.
 */
package unnamed

import com.solvavan.riza.presentation.background.BackgroundViewModel
import android.graphics.Bitmap
import androidx.compose.runtime.withFrameMillis
import kotlinx.coroutines.flow.update

private suspend fun awaitBitmapChange(
    skipWhileChange: Boolean,
    viewModel: BackgroundViewModel,
    bitmap: Bitmap?,
    onBitmapChangeAction: () -> Unit,
) {

    if (!skipWhileChange) {
        val currentBitmap = viewModel.bitmapState().value
        if (bitmap != currentBitmap) {
            onBitmapChangeAction()
            do {
                withFrameMillis { }
            } while (currentBitmap == viewModel.bitmapState().value)
        }
    }
    // Reached on every path, including when skipWhileChange is true or the bitmaps match.
    viewModel.processingState().update { false }
}
