/*
 * Holds a brush's ids, codes and URLs; companion helpers flip a Long's sign bit both ways and test
 * the flipped value's magnitude.
 */
package unnamed

data class BrushEntity(
    val id: Long,
    val type: Int,
    val category: Int,
    val previewUrl: String,
    val downloadUrl: String,
    val product: ProductInfo = ProductInfo.empty()
) {
    companion object {
        // Flips the sign bit of the value.
        fun toSortableKey(value: Long): Long {
            return value - Long.MIN_VALUE
        }

        fun isWithinHalfRange(value: Long): Boolean {
            // Passes when the flipped value is within 2^62 of zero, e.g. Long.MAX_VALUE flips to
            // -1.
            return Math.abs(value - Long.MIN_VALUE) <= Math.abs(-4611686018427387904L)
        }

        fun isWithinRange(value: Long): Boolean {
            return isWithinHalfRange(value)
        }

        // Flips the sign bit of the value.
        fun fromSortableKey(value: Long): Long {
            return value + Long.MIN_VALUE
        }
    }
}
