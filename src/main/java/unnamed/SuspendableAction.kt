/*
 * Base for actions run on an optional coroutine context; subclasses override process or
 * processNow, whose defaults throw IllegalArgumentException.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

abstract class SuspendableAction(val context: CoroutineContext? = null) {
    open suspend fun process(input: Any?): Any? {
        throw IllegalArgumentException()
    }

    open fun processNow(input: Any? = null): Any? {
        throw IllegalArgumentException()
    }

    suspend fun processAsync(input: Any?): Any? {
        // With no context, control passes to IllegalArgumentThrower and process never runs.
        val context = context ?: return IllegalArgumentThrower.throwIllegalArgument()
        return withContext(context) {
            process(input)
        }
    }

    suspend operator fun invoke(input: Any? = null): Any? = processAsync(input)
}
