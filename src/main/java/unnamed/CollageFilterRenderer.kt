package unnamed

import android.graphics.Bitmap

/**
 * A collage piece's photo with the chosen filter's effects drawn on it, on the CPU: each look-up
 * table at its own strength times the user's intensity (the collage's filter packages hold one);
 * effects with no CPU form here leave the photo as it is.
 */
fun Bitmap.applyFilterDetail(detail: CameraFilterDetail, intensity: Float): Bitmap =
    detail.filters.fold(this) { bitmap, effect ->
        if (effect is CameraFilterDetail.Effect2.Lut) bitmap.applyLookupTable(effect.bitmap, effect.intensity * intensity) else bitmap
    }
