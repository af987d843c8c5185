package unnamed

import com.bumptech.glide.request.RequestOptions

/** Glide options of the picker's thumbnails. */
object ImageOptions {
    @JvmStatic
    fun defaults(): RequestOptions = RequestOptions().centerCrop()
}
