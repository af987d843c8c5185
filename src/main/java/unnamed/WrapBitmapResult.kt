package unnamed

import android.graphics.Bitmap

class WrapBitmapResult(
    private val bitmap: () -> Bitmap
) {
    /**
     * Reads the bitmap on each call, so the current value is wrapped.
     */
    suspend operator fun invoke(): LoadResult<Bitmap> = bitmap().wrap()
}
