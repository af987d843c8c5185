/*
 * Wraps an upstream flow so collecting it delivers sticker category lists already converted by a
 * StickerCategoryCollector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StickerCategoryFlow(
    private val flow: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(StickerCategoryCollector(collector))
    }
}
