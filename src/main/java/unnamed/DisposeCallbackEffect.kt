/*
 * On disposal, calls whatever callback the state holds at that moment with true.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

class DisposeCallbackEffect(
  private val state: State<(Boolean) -> Unit>,
) : DisposableEffectResult {
  override fun dispose() {
    state.value(true)
  }
}
