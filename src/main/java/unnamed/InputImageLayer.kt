package unnamed

import android.graphics.Bitmap

/** A layer of the editor's frame view that shows the photo being edited ([inputImageBitmap]). */
interface InputImageLayer {
    val inputImageBitmap: Bitmap?
}
