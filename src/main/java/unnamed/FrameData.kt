package unnamed

/**
 * A frame category as the server lists it; type is the server's tpType.
 */
data class FrameData(
    val category: BackgroundCategoryEntity,
    val type: Int,
)
