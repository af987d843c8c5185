package unnamed

import com.bumptech.glide.request.RequestOptions

/** The Glide options of the app's plain image loads. */
object ImageRequests {
    @JvmStatic
    fun defaultOptions(): RequestOptions = RequestOptions()
}
