package unnamed

/**
 * Maps a non-negative value to its code:
 *   2 -> -25, 3 -> -26, 4 -> -27, 5 -> -29, any other -> -24.
 * Negative values are returned unchanged.
 */
internal fun canvasBrushErrorLabelToCode(label: Int): Int = if (label < 0) label else when (label) {
    // Values 0 and 1 get the same code as the fallback.
    0, 1 -> -24
    2 -> -25
    3 -> -26
    4 -> -27
    5 -> -29
    else -> -24
}
