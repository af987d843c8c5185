package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The scope of the work that belongs to the process rather than to a screen (the application's
 * start-up work, the payment-result loop). It is never cancelled, and a failing child does not
 * cancel the others.
 */
object ApplicationScope {
    private val scope = MainScope()

    @JvmStatic
    fun get(): CoroutineScope = scope
}
