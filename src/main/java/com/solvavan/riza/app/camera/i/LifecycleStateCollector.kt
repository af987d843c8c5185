/*
 * Runs StateCollector whenever the owner is at least STARTED, restarting it after each stop and
 * start through repeatOnLifecycle. The caller stays suspended until the owner is destroyed.
 */
package com.solvavan.riza.app.camera.i

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class LifecycleStateCollector(
    private val owner: LifecycleOwner,
    private val fragment: CameraIFragment,
    private val activity: FragmentActivity,
    private val context: Context,
) {
    suspend fun collect() =
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            StateCollector(fragment, activity, context).collect()
        }
}
