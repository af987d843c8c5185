/*
 * Coroutine context element keyed by its companion, carrying one mutable enabled flag.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ScopedElement : AbstractCoroutineContextElement(ScopedElement)
{
    companion object Key : CoroutineContext.Key<ScopedElement>

    var enabled = false
}
