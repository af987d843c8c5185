/*
 * Emits the seek bar's progress as a Float flow, runs block on stop tracking, and clears both
 * listeners on close.
 */
package unnamed

import com.solvavan.riza.app.background.filter.CenteredSeekBar
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

fun CenteredSeekBar.seekBarFlow(block: () -> Unit) = callbackFlow<Float> {
    onStopTrackingListener = block
    listener = {
        trySend(progress)
    }
    awaitClose {
        onStopTrackingListener = null
        listener = null
    }
}
