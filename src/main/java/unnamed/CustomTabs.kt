package unnamed

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens a web page in a Custom Tab; a missing link does nothing.
 */
object CustomTabs {

    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        if (url.isNullOrBlank()) return
        CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
    }
}

fun Context.openUrl(url: String?) = CustomTabs.openUrl(this, url)
