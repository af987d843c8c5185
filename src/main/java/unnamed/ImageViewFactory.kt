/*
 * Creates an AppCompatImageView that fills its parent and fits its content centered, and preloads
 * a bitmap when a provider is given.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class ImageViewFactory(
    private val bitmapProvider: (() -> Bitmap)?
) : (Context) -> AppCompatImageView {

    override fun invoke(context: Context): AppCompatImageView =
        AppCompatImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            // With no provider the view starts empty, and GlideImageLoader then fills it from the
            // uri.
            if (bitmapProvider != null) {
                setImageBitmap(bitmapProvider())
            }
        }
}
