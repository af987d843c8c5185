/*
 * If the requested page is already current, it selects the item at page minus offset through
 * onSelect. Otherwise, and only when animate is true, it scrolls there over 100 ms.
 */
package unnamed

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState

suspend fun syncPager(
    page: Int,
    pagerState: PagerState,
    items: List<CameraFilterEntity>,
    offset: Int,
    onSelect: (CameraFilterEntity) -> Unit,
    animate: Boolean,
) {
    if (page == pagerState.currentPage) {
        // An out-of-range index selects nothing; for example, page 0 with offset 1 gives index -1
        // and null.
        items.getOrNull(page - offset)?.let(onSelect)
    } else if (animate) {
        val filterVisibilitySchedule = tween<Float>(durationMillis = 100)
        pagerState.animateScrollToPage(page, animationSpec = filterVisibilitySchedule)
    }
}
