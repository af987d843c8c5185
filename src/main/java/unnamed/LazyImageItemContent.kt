/*
 * Draws one gallery album row in a lazy list with its latest thumbnail URI, a title and its count,
 * and sends clicks with that album to the callback.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

class LazyImageItemContent(
    private val items: List<GalleryRepository.GalleryAlbum>,
    private val stringResId: Int,
    private val onClick: (GalleryRepository.GalleryAlbum) -> Unit,
) {
    @Composable
    operator fun invoke(holder: LazyItemScope, index: Int) {
        val item = items[index]
        // A null latest entry yields a null URI. An album with a blank id is titled with the
        // string resource instead of its name. The click action is remembered per callback and
        // album, so it is reused on recomposition.
        homeLabelItem(
            item.latest?.cachedContentUri?.toString(),
            if (item.id.isBlank()) stringResource(stringResId) else item.name,
            item.count,
            Modifier.fillMaxWidth()
                .clickable(onClick = remember(onClick, item) { ItemClickAction(onClick, item) }),
        )
    }
}
