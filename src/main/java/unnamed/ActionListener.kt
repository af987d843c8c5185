/*
 * Turns Glide load results into two optional callbacks. A failed load passes its exception to
 * onQuery, and a finished load passes the loaded resource to onSelect. Each callback is posted
 * through MainThreadPoster.
 */
package unnamed

import com.bumptech.glide.load.DataSource as ResourceOrigin
import com.bumptech.glide.load.engine.GlideException as LoadException
import com.bumptech.glide.request.RequestListener as LoadListener
import com.bumptech.glide.request.target.Target

class ActionListener(
    private val onQuery: ((LoadException?) -> Unit)? = null,
    private val onSelect: ((Any?) -> Unit)? = null,
) : LoadListener<Any> {
    override fun onLoadFailed(
        e: LoadException?,
        type: Any?,
        target: Target<Any>?,
        isFirstResource: Boolean
    ): Boolean {
        onQuery?.run { MainThreadPoster.post { this(e) } }
        // Returning false lets Glide go on with its own handling of the target.
        return false
    }

    override fun onResourceReady(
        type: Any?,
        model: Any?,
        target: Target<Any>?,
        data: ResourceOrigin?,
        isFirstResource: Boolean
    ): Boolean {
        // The first parameter holds the loaded resource, and that is what onSelect receives.
        onSelect?.run { MainThreadPoster.post { this(type) } }
        return false
    }
}
