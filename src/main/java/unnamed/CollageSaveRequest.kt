package unnamed

import android.graphics.Bitmap

/**
 * The collage as drawn by its view, to be saved to the gallery.
 */
data class CollageSaveRequest(val bitmap: Bitmap)
