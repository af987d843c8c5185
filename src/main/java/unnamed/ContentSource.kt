package unnamed

import android.util.Size

/**
 * Content an overlay or a mask effect samples from its own GL texture instead of a bitmap.
 */
object ContentSource {
    interface Content {
        val textureId: Int
        val size: Size

        /** Brings the texture to the frame at [positionMs] before it is drawn. */
        fun render(positionMs: Long)

        fun destroy()
    }
}
