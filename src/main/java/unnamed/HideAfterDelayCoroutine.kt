/*
 * Waits 2500 ms and then sets the flag to false, but only when the flag was true at the moment of
 * the call; a false flag returns immediately.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

class HideAfterDelayCoroutine(private val state: MutableState<Boolean>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (state.value) {
            val delayDuration = 2500.milliseconds
            delay(delayDuration)
            state.value = false
        }
    }
}
