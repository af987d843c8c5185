package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * A step that turns an input into an output off the caller's thread: fetch runs process in the
 * context the step was built with.
 */
abstract class AbstractSuspendProcessor<I, O>(private val context: CoroutineContext) {
    abstract suspend fun process(input: I): O

    suspend fun fetch(input: I): O = withContext(context) { process(input) }
}
