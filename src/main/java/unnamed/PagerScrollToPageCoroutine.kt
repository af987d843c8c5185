/*
 * Animates the pager to the given page using a spring of stiffness 1500, suspending until the
 * scroll finishes or is cancelled.
 */
package unnamed

import androidx.compose.animation.core.spring
import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPage(state: PagerState, page: Int) {
    val filterVisibilitySchedule = spring<Float>(stiffness = 1500.0f)
    state.animateScrollToPage(page, animationSpec = filterVisibilitySchedule)
}
