/*
 * Collects the camera view model's filter state and hands each value to a single
 * FilterStateCollector. The call suspends until collection is cancelled or the flow ends.
 */
package com.solvavan.riza.app.camera

import kotlinx.coroutines.flow.collect
import unnamed.CameraViewBinding

internal class CameraStateCollector(
    private val fragment: CameraFragment,
    private val binding: CameraViewBinding,
) {

    suspend fun invoke() {
        val state = CameraFragment.getViewModelOf(fragment).filterState

        FilterStateCollector(binding, fragment).let {
            state.collect(it::invokeFilterState)
        }
        error("SharedFlow never completes, this call should never return.")
    }
}
