package unnamed

import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/**
 * Waits for the pointer to go up, consumes the change and runs the callback when enabled.
 */
internal suspend fun AwaitPointerEventScope.awaitTapUp(
    consume: Boolean,
    onTapComplete: () -> Unit
) {
    // Null means the gesture was cancelled; the callback still runs whenever consume is true.
    val up = waitForUpOrCancellation()
    up?.consume()
    if (consume) {
        onTapComplete()
    }
}
