package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size

object ImageSizes {

    /** The pixel size of the image behind [uri], read from its header; null when it can't be read. */
    fun readSize(uri: Uri, context: Context): Size? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        return if (options.outWidth > 0 && options.outHeight > 0) Size(options.outWidth, options.outHeight) else null
    }
}
