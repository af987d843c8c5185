/*
 * Adapts a CacheRepository to SuspendableAction: process ignores its Unit input and returns the
 * delegate's load() result. evict and prune run the matching delegate call on context2, passing
 * the timestamp through unchanged.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class SuspendAdapter (private val context2: CoroutineContext,
                                       private val delegate: CacheRepository
) : SuspendableAction<Any?, Unit>(context2) {

    override suspend fun process(input: Unit): Any? {
        return delegate.load()
    }


    suspend fun evict(ts: Long) {
        return withContext(context2) {
            delegate.evict(ts)
        }
    }

    suspend fun prune(ts: Long) {
        return withContext(context2) {
            delegate.prune(ts)
        }
    }
}
