/*
 * Jumps the pager to a fixed page without animation, as a suspend call.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState

class ScrollToPageJob(
    private val pagerState: PagerState,
    private val page: Int,
) {
    suspend operator fun invoke() { pagerState.scrollToPage(page) }
}
