package unnamed

import android.util.Log

/** The app's debug log: a message under a tag. */
object Logger {
    fun tag(tag: String): Tagged = Tagged(tag)

    class Tagged(private val tag: String) {
        fun log(message: String) {
            Log.d(tag, message)
        }
    }
}
