/*
 * Ties event collection to the owner's lifecycle. repeatOnLifecycle starts EffectFlowCollector
 * each time the owner reaches STARTED and cancels it when the owner drops below STARTED. The
 * caller stays suspended until the owner is destroyed.
 */
package com.solvavan.riza.app.camera.i

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class EffectLifecycleCollector(
    private val owner: LifecycleOwner,
    private val fragment: CameraIFragment,
    private val context: Context,
    private val activity: FragmentActivity,
) {
    suspend fun collect() =
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            EffectFlowCollector(fragment, context, activity).collect()
        }
}
