/*
 * Toggles a photo's URI in the shared selection: removes it when present, otherwise adds it unless
 * the limit is reached, in which case a short toast is shown and nothing is added.
 */
package unnamed

import me.drakeet.support.toast.ToastCompat
import com.solvavan.riza.R

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.snapshots.SnapshotStateList
import unnamed.GalleryRepository.GalleryPhoto as MediaItem2

class ToggleSelectionAction(
    private val selected: SnapshotStateList<Uri>,
    private val context: Context
) : (MediaItem2) -> Unit {
    override fun invoke(photo: MediaItem2) {
        val uri = photo.cachedContentUri
        // The index is used only as a presence test; -1 means not selected.
        val index = selected.indexOf(uri)
        
        if (index != -1) {
            // removeIf drops every equal entry, so no duplicate stays selected after a toggle-off.
            selected.removeIf { it == uri }
        } else {
            // At most 9 items may be selected
            if (selected.size >= 9) {
                ToastCompat.makeText(context, R.string.selectionLimitReached, Toast.LENGTH_SHORT).show()
            } else {
                selected.add(uri)
            }
        }
    }
}
