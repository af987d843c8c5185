/*
 * Forwards each list it receives to the downstream producer, cut to its first 99 items.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class TruncatedListFlow(context: CoroutineContext, private val downstream: FrameProducer) :
    SuspendableAction(
        context
    ) {
    companion object {
        private const val MAX_LIST_SIZE = 99
    }

    /**
     * Passes the list downstream, truncated to at most [MAX_LIST_SIZE] items.
     */
    override suspend fun process(list: Any?) {
        list as List<*>?
        emitLimited(list)
    }

    private suspend fun emitLimited(list: List<*>?) {
        // A null list throws IllegalArgumentException. A list of 150 passes on 99 items, and one
        // of 40 passes all 40.
        @Suppress("UNCHECKED_CAST")
        downstream.saveHistoryStickers(requireNotNull(list).take(MAX_LIST_SIZE) as List<BackgroundStickerEntity>)
    }
}
