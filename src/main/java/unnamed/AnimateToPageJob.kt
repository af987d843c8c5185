/*
 * Wraps an animated pager scroll to a page fixed at construction as a suspend call.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState

class AnimateToPageJob(
    private val pagerState: PagerState,
    private val page: Int,
) {
    suspend operator fun invoke() { pagerState.animateScrollToPage(page) }
}
