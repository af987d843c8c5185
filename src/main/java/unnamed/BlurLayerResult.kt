/*
 * Holds the three output bitmaps of shadow rendering, and exposes blurred and shadow through
 * ShadowResult.
 */
package unnamed

import android.graphics.Bitmap

class BlurLayerResult(
    override val result: Bitmap,
    val blurred: Bitmap,
    val shadow: Bitmap
) : ShadowResult {
    override val shadowBitmap: Bitmap get() = shadow
    override val blurredBitmap: Bitmap get() = blurred
}
