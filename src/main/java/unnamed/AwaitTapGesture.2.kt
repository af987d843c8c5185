package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

class AwaitTapGesture(
    private val onTap: (Boolean) -> Unit
) {
    // The pointer scope is the receiver because its suspending calls are restricted to it
    suspend fun AwaitPointerEventScope.invoke() {
        val event = awaitFirstDown(false)
        event.consume()
        // A press reports false; a release and a cancellation both report true.
        onTap(false)
        val up = waitForUpOrCancellation()
        // Null means cancelled, so there is nothing to consume.
        if (up != null) {
            up.consume()
        }
        onTap(true)
    }
}
