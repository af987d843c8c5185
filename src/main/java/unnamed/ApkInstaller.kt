package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

object ApkInstaller {

    /**
     * Hands an .apk link to the system, whose browser or download handler fetches the package and
     * offers to install it.
     */
    fun install(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
