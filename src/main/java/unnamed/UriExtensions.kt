package unnamed

import android.content.ContentResolver
import android.net.Uri

/** Whether the uri names a file on the device (file scheme) rather than content. */
fun Uri.isFileUri(): Boolean = scheme == ContentResolver.SCHEME_FILE

/** Whether the uri names content served by a content provider (content scheme). */
fun Uri.isContentUri(): Boolean = scheme == ContentResolver.SCHEME_CONTENT
