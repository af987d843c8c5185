/*
 * Emits START once, when the subscriber count first rises above zero, and then keeps collecting
 * without emitting again.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.StateFlow

class LazilyStartedCollector(
    private val subscriptionCount: StateFlow<Int>
) : Flow<SharingCommand> {
    override suspend fun collect(collector: FlowCollector<SharingCommand>) {
        var started = false
        subscriptionCount.collect {
            // Later counts, including drops back to zero, emit nothing, so sharing is never
            // stopped.
            if (!started && it > 0) {
                started = true
                collector.emit(SharingCommand.START)
            }
        }
    }
}
