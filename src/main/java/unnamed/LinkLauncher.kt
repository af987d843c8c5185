package unnamed

import android.content.Context
import com.solvavan.riza.app.base.ui.WebViewActivity

/**
 * Opens a link handed to the main screen: [internal] links in the app's own web view (which also
 * routes the app's riza:// links), the others in whatever app handles them.
 */
fun Context.launch(link: String, internal: Boolean) {
    if (internal) {
        startActivity(WebViewActivity.createIntent(this, link, false))
    } else {
        startActivity(ExternalIntents.create(link))
    }
}
