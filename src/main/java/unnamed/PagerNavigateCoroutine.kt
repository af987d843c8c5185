/*
 * Handles a request to go to a pager page by picking one of three actions. If the page is already
 * current, it runs onCurrentPage. Otherwise, if onLeading is set and the page is 0, it runs
 * onFirstPage. Failing both, and only when animate is true, it scrolls there over 100 ms.
 */
package unnamed

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState

suspend fun navigatePager(
    page: Int,
    pagerState: PagerState,
    onCurrentPage: () -> Unit,
    onLeading: ((Any?, Any?, Any?) -> Unit)?,
    onFirstPage: (() -> Unit)?,
    animate: Boolean,
) {
    // This check comes first, so when page 0 is already current, onCurrentPage runs instead of
    // onFirstPage.
    if (page == pagerState.currentPage) {
        onCurrentPage()
    } else if ((onLeading != null) && (page == 0)) {
        onFirstPage?.invoke()
    } else if (animate) {
        val filterVisibilitySchedule = tween<Float>(durationMillis = 100)
        pagerState.animateScrollToPage(page, animationSpec = filterVisibilitySchedule)
    }
}
