package unnamed

import android.content.Context
import com.solvavan.riza.R

/**
 * The text a screen shows for a failed load: the error's own message, else the generic one.
 */
fun Throwable.toMessage(context: Context): String = message ?: context.getString(R.string.retryMessage)
