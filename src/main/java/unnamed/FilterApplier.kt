package unnamed

import android.graphics.Bitmap

/**
 * Applies a filter preset at an intensity to the photo.
 */
interface FilterApplier {
    suspend fun apply(bitmap: Bitmap?, preset: FilterPreset, intensity: Float?): Bitmap?
}
