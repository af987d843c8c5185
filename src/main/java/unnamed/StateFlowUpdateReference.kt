/*
 * Bound callback that applies a state transform through MutableStateFlow.update, which can run the
 * transform more than once under contention.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class StateFlowUpdateReference(
    private val receiver: MutableStateFlow<Any?>
) : Function1<Function1<Any?, Any?>, Unit> {
    override fun invoke(p1: Function1<Any?, Any?>) {
        receiver.update(p1)
    }
}
