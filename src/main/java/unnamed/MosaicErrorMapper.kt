package unnamed

/**
 * Maps a non-negative value to its code:
 *   2 -> -25, 3 -> -26, 4 -> -27, 5 -> -28, any other -> -24.
 * Negative values are returned unchanged.
 */
internal fun canvasFilterErrorLabelToCode(label: Int): Int = if (label < 0) label else when (label) {
    0, 1 -> -24
    2 -> -25
    3 -> -26
    4 -> -27
    // Unlike the brush mapper, 5 maps to -28 here, not -29.
    5 -> -28
    else -> -24
}
