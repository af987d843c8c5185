package unnamed

/**
 * Maps a non-negative value to its code:
 *   2 -> -25, 3 -> -26, 4 -> -29, 5 -> -28, any other -> -24.
 * Negative values are returned unchanged.
 */
internal fun canvasBoundaryErrorLabelToCode(label: Int): Int = if (label < 0) label else when (label) {
    0, 1 -> -24
    2 -> -25
    3 -> -26
    // Here 4 maps to -29, not -27 as in the other mappers.
    4 -> -29
    5 -> -28
    else -> -24
}
