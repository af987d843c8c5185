/*
 * A Glide target that passes each ready resource to an optional callback on the main UI thread.
 */
package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class CallbackTarget(
    val callback: ((Any?) -> Unit)? = null,
) : CustomTarget<Any>() {
    /**
     * No resource is stored here, so clearing has nothing to release.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        if (callback != null) {
            MainThread.runOnMainUiThread {
                callback(resource)
            }
        }
    }
}
