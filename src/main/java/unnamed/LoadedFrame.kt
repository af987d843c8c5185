package unnamed

import android.graphics.Bitmap
import android.graphics.RectF

/**
 * A loaded video editor frame: its image placed at position over the video, the rotation of the
 * video in its window (degrees), and the filter it applies, when it has one.
 */
data class LoadedFrame(
    val index: Long,
    val bitmap: Bitmap,
    val position: RectF,
    val rotation: Float,
    val filter: CameraFilterDetail?
)
