/*
 * Lifecycle observer that, when the observed owner stops, unregisters itself and then clears the
 * selected URI list.
 */
package unnamed

import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class StopClearObserver(
    private val lifecycleOwner: LifecycleOwner,
    private val selected: SnapshotStateList<Uri>
) : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Removes itself from the stored owner's lifecycle, so the clear runs once per
        // registration.
        lifecycleOwner.lifecycle.removeObserver(this)
        selected.clear()
    }
}
