package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.solvavan.riza.app.background.BackgroundActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.min

/**
 * The photo editor's filter on its photo (LoadBitmapCoroutine): the look-up table of the filter's
 * images (a grid of 8 x 8 tiles, see applyLookupTable) mixed with the photo by its intensity. A
 * filter with only a blend image, or none, leaves the photo as it is.
 */
object EditorPreviewLoader {

    /**
     * The editor's photo (or the Save's [source]) with its face edits ([edits]) through [imageState]: as the page shows it (no larger
     * than [viewPort] once that is laid out), and at its full size. Both are null before a photo is loaded.
     */
    suspend fun loadPreviewBitmap(
        context: BackgroundActivity, imageState: ImageState, viewPort: View,
        source: Bitmap? = context.editorViewModel.originalBitmap, edits: FaceEditLayers? = context.editorViewModel.faceEdits.value,
    ): Pair<Bitmap?, Bitmap?> {
        val photo = source ?: return null to null
        val width = viewPort.width
        val height = viewPort.height
        return withContext(Dispatchers.Default) {
            val image = when (val mode = imageState.mode) {
                is ImageState.Mode.Main -> mode.lut
                is ImageState.Mode.Secondary -> mode.main.lut
                else -> null
            }
            val edited = edits?.drawOn(context, photo) ?: photo
            val table = image?.openStream()?.use { BitmapFactory.decodeStream(it) }
            val result = if (table == null) edited else edited.applyLookupTable(table, imageState.intensity)
            val scale = if (width > 0 && height > 0) min(width.toFloat() / result.width, height.toFloat() / result.height) else 1f
            val preview = if (scale >= 1f) result
            else Bitmap.createScaledBitmap(result, (result.width * scale).toInt().coerceAtLeast(1), (result.height * scale).toInt().coerceAtLeast(1), true)
            preview to result
        }
    }
}
