package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * load reads a promotion popup from dataSource, while prefetch and refresh pass a time value to it
 * inside the given coroutine context.
 */
class CachedRepository(private val scope: CoroutineContext, private val dataSource: PromotionDataSource) :
    SuspendableAction(scope) {

    override suspend fun process(input: Any?): Any? {
        // The input must be Unit; any other value makes the cast throw ClassCastException.
        return load(input as Unit)
    }

    suspend fun load(unit: Unit): PromotionPopup? {
        return dataSource.fetch()
    }

    suspend fun prefetch(time: Long) {
        withContext(scope) { dataSource.prefetch(time) }
    }

    suspend fun refresh(time: Long) {
        withContext(scope) { dataSource.refresh(time) }
    }
}
