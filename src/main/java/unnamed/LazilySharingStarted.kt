/*
 * Is a SharingStarted strategy that passes the subscriber count to LazilyStartedCollector, which
 * starts sharing at the first subscriber and never stops it.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow

class LazilySharingStarted : SharingStarted {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> {
        return LazilyStartedCollector(subscriptionCount)
    }

    override fun toString(): String {
        return "SharingStarted.Lazily"
    }
}
