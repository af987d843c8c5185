/*
 * Restarts filter state collection each time the owner reaches STARTED and cancels it when the
 * owner drops below that state. invoke suspends until the owner is destroyed.
 */
package com.solvavan.riza.app.camera

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import unnamed.CameraViewBinding

internal class LifecycleCollectorJob(
    private val owner: LifecycleOwner,
    private val fragment: CameraFragment,
    private val binding: CameraViewBinding,
) {

    suspend fun invoke() {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CameraStateCollector(fragment, binding).invoke()
        }
    }
}
