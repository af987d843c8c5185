package unnamed

import android.content.Context

/**
 * Opens a link handed to the main screen: [internal] links in the app's own web view (which also
 * routes the app's riza:// links), the others in whatever app handles them.
 */
fun Context.launch(link: String, internal: Boolean) {
    if (internal) {
        LinkOpener.open(this, link)
    } else {
        startActivity(ExternalIntents.create(link))
    }
}
