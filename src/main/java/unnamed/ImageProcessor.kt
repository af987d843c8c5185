package unnamed

/**
 * The cutout camera's sticker content: clearCache tidies the cached rows, submit drops the paging
 * flags and every row.
 */
interface ImageProcessor {
    suspend fun submit()

    suspend fun clearCache()
}
