/*
 * Collects screen state only while the owner is at least STARTED, starting a new FilterCollector
 * on each start and cancelling it on stop.
 */
package com.solvavan.riza.app.camera.i

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import unnamed.CameraViewBinding

class LifecycleCollector(
  private val owner: LifecycleOwner,
  private val fragment: CameraIFragment,
  private val binding: CameraViewBinding,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Suspends until the owner's lifecycle is destroyed, so the calling coroutine does not
    // continue past this line before then.
    owner.repeatOnLifecycle(Lifecycle.State.STARTED, FilterCollector(fragment, binding))
  }
}
