package unnamed

/**
 * The collage filters and stickers: refreshFilters tidies the stored filters, clearHasMoreFlags drops
 * every paging flag and row.
 */
interface CollageRepositoryApi {
    suspend fun clearHasMoreFlags()

    suspend fun refreshFilters()
}
