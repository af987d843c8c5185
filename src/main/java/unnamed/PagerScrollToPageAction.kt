/*
 * On a false signal, scrolls the pager to page index 2 and copies its current page into the shared
 * int state; a true signal does nothing.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

private class PagerScrollToPageAction(
    private val pagerState: PagerState,
    private val pageState: MutableIntState
) : suspend (Boolean) -> Any {
    override suspend fun invoke(completed: Boolean): Any {
        if (!completed) {
            pagerState.scrollToPage(2)
            pageState.intValue = pagerState.currentPage
        }
        return Unit
    }
}
