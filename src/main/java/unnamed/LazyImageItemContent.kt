package unnamed

import unnamed.GalleryRepository.GalleryAlbum

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

class LazyImageItemContent(
    private val items: List<GalleryAlbum>,
    private val stringResId: Int,
    private val onClick: (GalleryAlbum) -> Unit,
) {
    @Composable
    operator fun invoke(holder: LazyItemScope, index: Int) {
        val item = items[index]
        // A blank categoryId shows the string resource instead of dateModified; the image argument
        // is null when contentUri or its cached URI is missing.
        HomeComposables.homeLabelItem(
            item.contentUri?.cachedContentUri?.toString(),
            if (item.categoryId.isBlank()) stringResource(stringResId) else item.dateModified,
            item.count,
            Modifier.fillMaxWidth()
                .clickable(onClick = remember(onClick, item) { ItemClickAction(onClick, item) }),
        )
    }
}
