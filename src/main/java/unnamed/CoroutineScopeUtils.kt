package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import java.io.IOException
import java.util.concurrent.Executor
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

object CoroutineScopeUtils {
    /**
     * Runs a server call; an IOException starts it again, up to [times] tries in all, and the last
     * try's exception reaches the caller.
     */
    suspend fun <T> withRetries(times: Int, block: suspend () -> T): T {
        repeat(times - 1) {
            try {
                return block()
            } catch (e: IOException) {
                Logger3.e(e)
            }
        }
        return block()
    }

    suspend fun <T> runTask(block: suspend () -> T): T = withRetries(3, block)

    /**
     * The executor of the context's dispatcher, for the paged lists' fetch work.
     */
    fun asExecutor(context: CoroutineContext): Executor =
        ((context[ContinuationInterceptor] as? CoroutineDispatcher) ?: Dispatchers.IO).asExecutor()

    fun fetchExecutor(context: CoroutineContext): Executor = asExecutor(context)
}
