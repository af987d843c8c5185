package unnamed

import android.util.Log

/**
 * Tagged trail lines of what the user went through (screens opened), written to the log under
 * their tag.
 */
object Breadcrumbs {

    fun tag(tag: String): Trail = Trail(tag)

    class Trail(private val tag: String) {
        fun log(message: String) {
            Log.i(tag, message)
        }
    }
}
