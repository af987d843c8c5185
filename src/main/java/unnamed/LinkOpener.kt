package unnamed

import android.content.Context

object LinkOpener {

    /**
     * Opens a link of the launch page in a Custom Tab; a missing link does nothing.
     */
    fun open(context: Context, url: String?) {
        if (url.isNullOrBlank()) return
        CustomTabs.openUrl(context, url)
    }
}
