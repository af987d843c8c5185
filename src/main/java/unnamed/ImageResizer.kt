package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import com.bumptech.glide.Glide
import java.io.File

object ImageResizer {

    /** Writes the image behind [uri] to [target] as a JPEG scaled down to fit [maxSize]. */
    fun resize(context: Context, uri: Uri, target: File, maxSize: Size) {
        val future = Glide.with(context).asBitmap().load(uri).submit(maxSize.width, maxSize.height)
        try {
            val bitmap = future.get()
            target.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        } finally {
            Glide.with(context).clear(future)
        }
    }
}
