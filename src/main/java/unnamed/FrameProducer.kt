package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The background editor's sticker, frame, border-colour and background content; the launch pipeline
 * clears its cache so the lists load again from the server.
 */
interface FrameProducer {
    suspend fun clearCache()

    fun createBorderColorPager(scope: CoroutineScope): DeferredResult<*>
}
