package unnamed

import android.graphics.Bitmap

/**
 * One image of the collage, loaded at the collage's size.
 */
data class CollageCell(val image: Bitmap)
