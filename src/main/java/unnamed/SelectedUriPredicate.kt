package unnamed

import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateList
import unnamed.GalleryRepository.GalleryPhoto as MediaItem2

/**
 * Predicate to check if a MediaItem2's URI is currently in the selection list.
 */
class SelectedUriPredicate(
    private val selected: SnapshotStateList<Uri>
) : (MediaItem2) -> Boolean {
    override fun invoke(photo: MediaItem2): Boolean {
        // Linear equality search; reading selected during composition recomposes when it changes.
        return photo.cachedContentUri in selected 
    }
}
