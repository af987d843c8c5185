package unnamed

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner

/**
 * Renders a segmentation mask for display: the mask is drawn at scale of its size and back, with
 * filtering, which smooths the hard edges of the per-pixel mask.
 */
object MatteRenderer {
    fun render(context: Context, owner: LifecycleOwner, mask: Bitmap, scale: Float): Bitmap {
        val width = (mask.width * scale).toInt().coerceAtLeast(1)
        val height = (mask.height * scale).toInt().coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(mask, width, height, true)
        return Bitmap.createScaledBitmap(small, mask.width, mask.height, true)
    }
}
