package unnamed

import android.graphics.Bitmap

/**
 * Cuts a subject out of a picture and draws a cut-out's outline (`U2NetSegmenter`).
 */
interface Segmenter {
    /** [bitmap] cut to what shows; null when nothing shows. */
    suspend fun copyBitmap(bitmap: Bitmap): Bitmap?

    /** The outline of what shows in [bitmap], drawn on it in [color], dashed or solid. */
    suspend fun applyOutline(bitmap: Bitmap, color: Int, dashed: Boolean): Bitmap

    /** The subject of [bitmap] on a transparent background; null when no subject is found. */
    suspend fun segment(bitmap: Bitmap): Bitmap?
}
