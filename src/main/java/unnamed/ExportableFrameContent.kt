package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

/** A frame's content as the editor holds it once read from its package. */
typealias BackgroundFrameContent = AbstractParcelableRecord

/**
 * A frame content that renders its picture for the photo at destinationFileUri (its layers
 * composited, the tintable ones in the colours fetchState gives): the frame's image file or
 * package entry.
 */
interface ExportableFrameContent {
    suspend fun renderToFile(
        context: Context,
        destinationFileUri: Uri,
        loadBitmap: suspend (ImageSource.EffectFileRef) -> Bitmap?,
        fetchState: suspend () -> List<Number?>,
    ): Any?
}
