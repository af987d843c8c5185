package unnamed

import android.util.Log

/** The app's debug log: a message under a tag. */
object Logger {
    fun tag(tag: String): Tagged = Tagged(tag)

    /** Logs an error (a message or a throwable) under the app's tag. */
    @JvmStatic
    fun error(message: Any?) {
        Log.e("RiZa", message.toString())
    }

    class Tagged(private val tag: String) {
        fun log(message: String) {
            Log.d(tag, message)
        }
    }
}
