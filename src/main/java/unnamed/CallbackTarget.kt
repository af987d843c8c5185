package unnamed

import android.graphics.drawable.Drawable

class CallbackTarget(
    val callback: ((Any?) -> Unit)? = null,
) : ImageTarget() {
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Any?, transition: Target?) {
        if (callback != null) {
            // The callback always runs on the main thread. Without a callback, nothing is posted.
            MainThread.runOnMainUiThread {
                callback(resource)
            }
        }
    }
}
