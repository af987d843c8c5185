package unnamed

import android.graphics.Bitmap

/**
 * A cut-out layer after its shadow step: the layer's alpha ([result]), its soft-edged form and
 * its shadow.
 */
interface ShadowResult {
    val result: Bitmap
    val shadowBitmap: Bitmap
    val blurredBitmap: Bitmap
}
