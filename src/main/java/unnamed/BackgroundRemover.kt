package unnamed

import android.graphics.Bitmap

/**
 * Cuts the subject out of the photo and draws its outline.
 */
interface BackgroundRemover {
    suspend fun applyStroke(bitmap: Bitmap?, option: StrokeOption, width: Float?, color: Float?): Bitmap?
}
