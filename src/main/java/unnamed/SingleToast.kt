package unnamed

import android.content.Context
import android.widget.Toast

/** The toast on screen, which the next one replaces. */
private var currentToast: Toast? = null

/** Shows [text], taking the place of a toast still on screen. */
fun Context.showSingleToast(text: String, long: Boolean) {
    currentToast?.cancel()
    currentToast = Toast.makeText(applicationContext, text, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).also { it.show() }
}
