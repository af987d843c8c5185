/*
 * On a start that follows a stop, applies a filter source to the camera view model unless the user
 * is entitled, then stops observing.
 */
package com.solvavan.riza.app.camera

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import unnamed.FilterSource

internal class StartupObserver(
    private val holder: Ref.BooleanRef,
    private val fragment: CameraFragment,
    private val source: FilterSource,
    private val lifecycleOwner: LifecycleOwner,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // onStop sets this shared flag, so a start before any stop does nothing unless the holder
        // began as true.
        val useEngine = holder.element
        if (!useEngine) return

        val entitlementEntity = CameraFragment.getViewModelOf(fragment).entitlement.value
        // A null entitlement counts as not entitled.
        if (entitlementEntity?.isEntitled != true) {
            CameraFragment.getViewModelOf(fragment).applyFilterSource(source.source)
        }

        lifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        holder.element = true
    }
}
