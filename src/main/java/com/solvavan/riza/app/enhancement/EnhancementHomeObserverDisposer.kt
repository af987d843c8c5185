/*
 * Effect cleanup that unregisters the observer from the owner's lifecycle, which ends its pause
 * and resume callbacks.
 */
package com.solvavan.riza.app.enhancement

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class EnhancementHomeObserverDisposer(
    val owner: LifecycleOwner,
    val observer: EnhancementHomeLifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
