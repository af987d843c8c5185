package unnamed

/**
 * Prepares the photo editor's content when the editor opens.
 */
interface BackgroundInitializer {
    suspend fun initialize()
}
