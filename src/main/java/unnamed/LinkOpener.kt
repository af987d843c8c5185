package unnamed

import android.content.Context
import com.solvavan.riza.app.base.ui.WebViewActivity

object LinkOpener {

    /**
     * Opens a link of the launch page in the in-app web view; a missing link does nothing.
     */
    fun open(context: Context, url: String?) {
        if (url.isNullOrBlank()) return
        context.startActivity(WebViewActivity.createIntent(context, url, false))
    }
}
