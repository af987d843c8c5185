package unnamed

import android.content.ContentResolver
import android.net.Uri

/** Whether the uri names a file on the device (file scheme) rather than content. */
fun Uri.isFileUri(): Boolean = scheme == ContentResolver.SCHEME_FILE
