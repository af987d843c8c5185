/*
 * Suspends for one second, then sets the given state to false. If the coroutine is cancelled
 * during the delay, the state is left unchanged.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

suspend fun resetFlagAfterDelay(state: MutableState<Boolean>) {
    val filterVisibilitySchedule = (1.seconds)
    delay(filterVisibilitySchedule)
    state.value = false
}
