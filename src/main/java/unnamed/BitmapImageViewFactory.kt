package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * Creates a full-size [AppCompatImageView], showing the bitmap from
 * [bitmapProvider] when one is given.
 */
class BitmapImageViewFactory(
    private val bitmapProvider: (() -> Bitmap)?
) : Function1<Context, AppCompatImageView> {

    override fun invoke(p1: Context): AppCompatImageView = createImageView(p1)

    /**
     * A new view is built on every call; nothing is cached.
     */
    fun createImageView(context: Context): AppCompatImageView {
        val imageView = AppCompatImageView(context)

        // MATCH_PARENT × MATCH_PARENT
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Set here so the view fills whatever container hosts it.
        imageView.layoutParams = layoutParams

        // FIT_CENTER
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER

        // Show the provided bitmap, if any.
        bitmapProvider?.let { provider ->
            val bitmap = provider()
            // The provider is called once per created view; with a null provider the view has no
            // image.
            imageView.setImageBitmap(bitmap)
        }

        return imageView
    }
}
