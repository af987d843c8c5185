/*
 * An effect result that, on disposal, reads the callback currently held in the state and calls it
 * with true.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

/**
 * 退出时以 true 调用 state 持有的回调
 */
class StateObserverDisposable(
    val state: State<(Boolean) -> Unit>,
) : DisposableEffectResult {
    override fun dispose() {
        state.value.invoke(true)
    }
}
