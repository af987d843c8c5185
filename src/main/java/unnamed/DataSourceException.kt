package unnamed

import android.content.Context
import com.solvavan.riza.R
import java.io.IOException

/**
 * A load error of a paged listing, with a message that can be shown to the user.
 */
class DataSourceException(message: String, cause: Exception) : Exception(message, cause) {
    companion object {
        /**
         * A failed connection reads as a network error, any other failure as a general one.
         */
        fun from(e: Exception, context: Context): DataSourceException = DataSourceException(
            context.getString(if (e is IOException) R.string.error_network else R.string.error_message),
            e
        )
    }
}

/**
 * This failure as a load error that can be shown to the user.
 */
fun Exception.map(context: Context): DataSourceException = DataSourceException.from(this, context)
