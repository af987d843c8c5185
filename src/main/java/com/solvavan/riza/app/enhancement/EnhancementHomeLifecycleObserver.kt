/*
 * Writes false to the resume trigger on any resume that follows a pause. Because paused is never
 * cleared, every resume after the first pause writes it again.
 */
package com.solvavan.riza.app.enhancement

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class EnhancementHomeLifecycleObserver(
    val resumeTrigger: MutableState<Boolean>,
) : DefaultLifecycleObserver {
    var paused = false

    override fun onPause(owner: LifecycleOwner) {
        paused = true
    }

    override fun onResume(owner: LifecycleOwner) {
        if (paused) {
            resumeTrigger.value = false
        }
    }
}
