package unnamed

import android.graphics.Bitmap
import android.graphics.RectF

/**
 * A loaded video editor frame: its image placed at position over the video, and the filter it
 * applies at strength, when it has one.
 */
data class LoadedFrame(
    val index: Long,
    val bitmap: Bitmap,
    val position: RectF,
    val strength: Float,
    val filter: CameraFilterDetail?
)
