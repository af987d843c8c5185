package unnamed

import android.content.Intent
import android.net.Uri

object ExternalIntents {

    /** An intent that opens the link in whatever app handles it. */
    fun create(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
}
