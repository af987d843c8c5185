/*
 * Clears a snapshot list once the held owner stops, first unregistering itself, so it clears the
 * list at most once.
 */
package com.solvavan.riza.app.camera

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class CameraGalleryLifecycleObserver(val lifecycleOwner: LifecycleOwner,
    val itemList: SnapshotStateList<*>) : DefaultLifecycleObserver {
  public override fun onStop(owner: LifecycleOwner) {
    super.onStop(owner)
    lifecycleOwner.lifecycle.removeObserver(this)
    // Clearing this snapshot list notifies any composable reading it.
    itemList.clear()
  }
}
