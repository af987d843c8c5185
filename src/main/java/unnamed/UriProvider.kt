package unnamed

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.staticCompositionLocalOf
import me.drakeet.support.toast.ToastCompat

/**
 * Where the screens report the outcome of a save or a detection: a short message, or an error.
 */
interface UriProvider {
    fun showMessage(@StringRes message: Int)

    fun showError(error: Throwable)
}

/**
 * Shows each message and error as a toast over the given context.
 */
class ToastMessageHost(private val context: Context) : UriProvider {
    override fun showMessage(message: Int) {
        ToastCompat.makeText(context, message, 0).show()
    }

    override fun showError(error: Throwable) {
        ToastCompat.makeText(context, error.message.toString(), 1).show()
    }
}

/**
 * Provided for every screen by AppCompositionLocalProvider.
 */
val LocalMessageHost = staticCompositionLocalOf<UriProvider> { error("No message host provided") }
