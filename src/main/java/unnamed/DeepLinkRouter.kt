package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.solvavan.riza.ui.MainActivity

/**
 * Opens one of the app's riza:// links: MainActivity takes it as its `deeplink` action and home routes it.
 */
object DeepLinkRouter {
    fun open(context: Context, link: String) {
        context.startActivity(IntentHelper.prepare(Intent(context, MainActivity::class.java).setAction("deeplink").setData(Uri.parse(link))))
    }
}
