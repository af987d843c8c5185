package unnamed

/**
 * The text content (fonts, colours, styles, watermarks); its cache is cleared by the launch pipeline.
 */
interface ItemRepository {
    suspend fun clearTextCache()
}
