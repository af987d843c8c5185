package unnamed

/**
 * The enhancement content; clearCache drops the cached home data and products.
 */
interface EnhancementRepository {
    suspend fun clearCache()
}
