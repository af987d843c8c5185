package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The frame of the video at path nearest to timeUs (microseconds), read off the main thread; throws
 * when the video has no frame there.
 */
suspend fun Context.extractFrame(path: String, timeUs: Long): Bitmap = withContext(Dispatchers.IO) {
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(this@extractFrame, Uri.fromFile(File(path)))
        retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST)
            ?: throw IOException("No frame at $timeUs us in $path")
    } finally {
        retriever.release()
    }
}
