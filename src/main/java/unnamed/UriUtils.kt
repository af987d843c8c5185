package unnamed

import android.content.Context

/** A failure in the user's words: a data source error's own message, any other failure as the one it maps to. */
object UriUtils {
    @JvmStatic
    fun getErrorMessage(error: Throwable, context: Context): String =
        (if (error is DataSourceException) error else DataSourceException.from(error as? Exception ?: Exception(error), context)).message.orEmpty()
}
