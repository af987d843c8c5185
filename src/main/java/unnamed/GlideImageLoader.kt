/*
 * Loads the uri into an image view through Glide with ImageLoadOptions' default options, and sets
 * the shared state to true once the bitmap is delivered.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.MutableState
import com.bumptech.glide.Glide

class GlideImageLoader(
    private val bitmapProvider: (() -> Bitmap)?,
    private val uri: Uri,
    private val state: MutableState<Boolean>
) : (AppCompatImageView) -> Unit {
    override fun invoke(imageView: AppCompatImageView) {
        // Skipped when a bitmap provider exists, because ImageViewFactory has then already set the
        // bitmap directly.
        if (bitmapProvider != null) return

        Glide.with(imageView)
            .asBitmap()
            .load(uri)
            .apply(ImageLoadOptions.defaultOptions())
            .withListener(BitmapLoadCallback(state))
            .into(imageView)
    }
}
