package unnamed

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Glide request listeners.
 */
object GlideListeners {

    /** Runs onReady once the request's resource is ready; Glide still sets it on the target. */
    fun <T> onResourceReady(request: RequestBuilder<T>, onReady: () -> Unit): RequestBuilder<T> =
        request.listener(object : RequestListener<T> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean) = false

            override fun onResourceReady(resource: T & Any, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                onReady()
                return false
            }
        })
}
