package unnamed

import android.content.Context
import android.net.Uri
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/** The Glide options of the app's plain image loads. */
object ImageRequests {
    @JvmStatic
    fun defaultOptions(): RequestOptions = RequestOptions()

    /**
     * A load of a photo being edited: the editor's photos are local files that change from one
     * tool to the next, so they are read anew and not kept in Glide's caches.
     */
    @JvmStatic
    fun <T> configure(request: RequestBuilder<T>, context: Context, uri: Uri): RequestBuilder<T> =
        request.apply(defaultOptions()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
}
