package unnamed

import com.solvavan.riza.app.background.filter.CenteredSeekBar

fun CenteredSeekBar.seekBarFlow(block: () -> Unit) = callbackFlow<Float> {
    onStopTrackingListener = block
    listener = {
        trySend(progress)
    }
    // Both listeners are detached once the flow's collector stops.
    awaitClose {
        onStopTrackingListener = null
        listener = null
    }
}
