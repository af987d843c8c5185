/*
 * Anchors on the first item the lazy list currently shows and asks Glide to preload thumbnails for
 * the frames after it, up to THUMBNAIL_PREFETCH_COUNT of them, clamped to the end of frames.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import com.bumptech.glide.Glide

private const val THUMBNAIL_PREFETCH_COUNT = 4

// Preloads the thumbnails of the frames that follow the visible one.
suspend fun PrefetchNearbyImages(
    frames: List<VideoEditorViewModel.Timeline.Frame>,
    listState: LazyListState,
    context: Context
) {
    if (frames.isEmpty()) {
        return
    }
    // When no item is visible there is nothing to anchor on, so the function returns.
    val firstVisibleIndex = listState.layoutInfo.visibleItemsInfo
        .firstOrNull()
        ?.index
        ?: return

    val startIndex = firstVisibleIndex + 1
    val endIndex = startIndex + THUMBNAIL_PREFETCH_COUNT - 1
    val upperBound = frames.lastIndex
    // The first visible item is already the last frame or beyond it, so no frame follows it.
    if (startIndex > upperBound) {
        return
    }
    // With 10 frames and first visible index 7, startIndex is 8 and endIndex 11 is clamped to 9,
    // so frames 8 and 9 are preloaded.
    val lastIndex = endIndex.coerceAtMost(upperBound)
    for (nextIndex in startIndex..lastIndex) {
        val frame = frames[nextIndex]
        val glide = Glide.with(context)
        val request = glide.loadTimelineThumbnail(
            context = context,
            uri = frame.uri,
            frameTime = frame.timeMilli
        )
        // preload() fetches into Glide's cache without a view target.
        request.preload()
    }
}
