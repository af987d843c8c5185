/*
 * Renders the gallery clear-selection button inside an animated visibility scope; clicking it
 * empties the shared list of selected URIs.
 */
package unnamed

import android.net.Uri
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier

class ClearListButtonContent(
    private val selected: SnapshotStateList<Uri>
) {
    @Composable
    fun AnimatedVisibilityScope.renderContent() {
        // Clearing the snapshot list recomposes whatever reads the selection.
        galleryClearSelectionButton(
             modifier = Modifier.clickable { selected.clear() }
        )
    }
}
