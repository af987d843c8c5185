/*
 * Renders one lazy-grid cell for items[index], choosing the composable by the item's subtype.
 * Photo entries show as selectable images whose live-photo badge also needs livePhotoEnabled, and
 * videos show with their duration and optional dimensions. Both use the same square, full-width,
 * animated, clickable modifier chain, and a tap hands the item back through onItemClick.
 */
package unnamed

import unnamed.GalleryRepository.GalleryPhoto
import unnamed.GalleryRepository.GalleryPhoto.GalleryPhotoEntry
import unnamed.GalleryRepository.GalleryPhoto.VideoPickerItem

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class GridItemContent(
    private val items: List<GalleryPhoto>,
    private val selectedItems: List<GalleryPhoto>,
    private val onItemClick: (GalleryPhoto) -> Unit,
    private val livePhotoEnabled: Boolean,
) {
    @Composable
    fun LazyGridItemScope.renderItem(index: Int) {
        when (val item = items[index]) {
            is GalleryPhotoEntry -> {
                // Selection uses `in`, an equality search over selectedItems, so an equal entry
                // elsewhere also marks this one.
                HomeImageItem(
                    uri = item.cachedContentUri.toString(),
                    isSelected = item in selectedItems,
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateItem()
                        .aspectRatio(1f)
                        .clickable { onItemClick(item) },
                    isLivePhoto = livePhotoEnabled && item.isLivePhoto,
                )
            }
            is VideoPickerItem -> {
                // Width and height are null when the item has no size.
                videoImageItemWithSize(
                    uri = item.cachedContentUri.toString(),
                    durationMs = item.duration,
                    width = item.size?.width,
                    height = item.size?.height,
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateItem()
                        .aspectRatio(1f)
                        .clickable { onItemClick(item) },
                )
            }
        }
    }
}
