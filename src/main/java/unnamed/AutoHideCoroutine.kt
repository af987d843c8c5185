package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * Clears [state] 2.5 seconds after it was found set.
 */
suspend fun CoroutineScope.AutoHideCoroutine(state: MutableState<Boolean>) {
    if (state.value) {
        // If the coroutine is cancelled during the delay, the state stays set.
        delay(2500.milliseconds)
        state.value = false
    }
}
