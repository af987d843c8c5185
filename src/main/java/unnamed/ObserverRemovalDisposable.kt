/*
 * Removes the auto-scroll pager observer from the owner's lifecycle when the disposable effect
 * leaves composition.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class ObserverRemovalDisposable(
    private val owner: LifecycleOwner,
    private val observer: PagerAutoScrollObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
