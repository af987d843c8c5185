/*
 * Handles one press in a pointer-input scope. It calls the state's current callback with false
 * after the first down, and with true once the pointer lifts or the gesture is cancelled.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/**
 * Reports false on press and true on release or cancellation.
 */
class AwaitTapGesture(private val state: State<(Boolean) -> Unit>) {

    suspend operator fun invoke(awaitPointerEventScope: AwaitPointerEventScope) {

        awaitPointerEventScope.awaitFirstDown().consume()

        state.value.invoke(false)

        // This returns null on cancellation, which skips consume, but true is still reported
        // below.
        awaitPointerEventScope.waitForUpOrCancellation()?.consume()

        state.value.invoke(true)

    }
}
