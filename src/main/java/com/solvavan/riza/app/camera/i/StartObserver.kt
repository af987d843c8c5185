/*
 * Lifecycle observer that acts once, on the first start seen while the shared flag is true. onStop
 * sets the flag. On the next onStart, if the user has no active entitlement, the filter entity is
 * passed to onFilterItemClick. The observer then removes itself from the owner it was built with.
 */
package com.solvavan.riza.app.camera.i

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import unnamed.CameraFilterEntity

class StartObserver(
    private val flag: Ref.BooleanRef,
    private val fragment: CameraIFragment,
    private val filterEntity: CameraFilterEntity,
    private val owner: LifecycleOwner,
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Starts seen while the flag is false do nothing. The flag is a shared reference, so other
        // holders of it can also set it.
        if (flag.element) {
            val entitlement = fragment.screenViewModel.screenState.value.user
            // A missing user is treated the same as an inactive one.
            if (entitlement == null || !entitlement.isActive) {
                fragment.viewModel.onFilterItemClick(filterEntity)
            }
            // Removal uses the owner from the constructor, not the callback parameter. It happens
            // even when the click is skipped.
            this.owner.lifecycle.removeObserver(this@StartObserver)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        flag.element = true
    }
}
