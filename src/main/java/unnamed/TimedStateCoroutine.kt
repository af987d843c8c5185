/*
 * Stores a string resource id chosen from the flag in the int state, waits 1.5 seconds, then calls
 * onDone.
 */
package unnamed

import com.solvavan.riza.R

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

private suspend fun timedState(
    flag: Boolean?,
    onDone: () -> Unit,
    state: MutableIntState,
) {
    // true selects the positive message and false the negative one; null stores 0.
    val stringId =
        when {
            flag == true -> R.string.positiveMessage
            flag == false -> R.string.negativeMessage
            // Never taken for a Boolean?.
            flag != null -> throw NoWhenBranchMatchedException()
            else -> 0
        }
    state.intValue = stringId
    val filterVisibilitySchedule = 1500.milliseconds
    delay(filterVisibilitySchedule)
    // onDone runs only if the delay completes without cancellation, and the stored id is not
    // cleared here.
    onDone()
}
