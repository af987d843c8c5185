package unnamed

import android.content.Context
import com.solvavan.riza.app.base.ui.WebViewActivity

/**
 * Opens a link in the app's web page screen. With deepLinkToEdit, a riza:// link the page leads to
 * opens the editor.
 */
object LinkOpener {

    @JvmOverloads
    fun open(context: Context, url: String, deepLinkToEdit: Boolean = false) {
        context.startActivity(WebViewActivity.createIntent(context, url, deepLinkToEdit))
    }
}
