package unnamed

import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.MutableState
import com.bumptech.glide.Glide

/**
 * Loads [uri] as a bitmap into the image view with Glide, unless a
 * [placeholder] bitmap provider is present. When the bitmap arrives,
 * [state] is set to true.
 */
class ImageLoadRequest(
    private val placeholder: (() -> Bitmap)?,
    private val uri: Uri,
    private val state: MutableState<Boolean>
) : Function1<AppCompatImageView, Unit> {

    override fun invoke(p1: AppCompatImageView) {
        loadImage(p1)
    }

    /**
     * When a placeholder exists this returns early, so this path never sets state to true.
     */
    fun loadImage(imageView: AppCompatImageView) {
        // A bitmap provider is already showing the image; nothing to load.
        if (placeholder != null) return

        // Glide.with(view) ties the request to the view's lifecycle.
        val glideRequest = Glide.with(imageView)
            .asBitmap()
            .load(uri)
            .apply(ImageLoadDefaults.defaultOptions())
        // The loaded bitmap is ignored here; the callback only sets state to true.
        val listener = BitmapLoader2.withListener(glideRequest) { _ ->
            setControlsShown(state, true)
        }
        listener.into(imageView)
    }
}
