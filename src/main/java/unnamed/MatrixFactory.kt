package unnamed

import android.graphics.ColorMatrix

/**
 * Builds a colour matrix from the 20 values of a preset, each clamped to [lower, upper].
 */
object MatrixFactory {
    @JvmStatic
    fun create(values: FloatArray, lower: Float, upper: Float) =
        ColorMatrix(FloatArray(values.size) { values[it].coerceIn(lower, upper) })
}
