/*
 * Drives a pager's automatic page advance from lifecycle events. Start launches an auto-scroll
 * coroutine in the given scope, and stop cancels it. The shared job reference holds the running
 * job, so each start replaces the loop rather than adding a second one.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class PagerAutoScrollObserver(
    private val ref: ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Cancel any earlier job first so that only one loop runs after repeated starts.
        ref.element?.cancel(null)
        ref.element = scope.launch { autoScroll(pagerState) }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        val job = ref.element
        // Clearing the reference after the cancel leaves no stale job for the next start.
        if (job != null) {
            job.cancel(null)
            ref.element = null
        }
    }

    // Moves to the next page every five seconds, wrapping back to the first page at the end.
    private suspend fun autoScroll(pagerState: PagerState) {
        // Premium users get no auto-scroll. The check runs before the first wait and again after
        // each step.
        if (PremiumStatus.isPremium()) return
        delay(5.seconds)
        while (true) {
            // Skip this step while a scroll is already in progress, so that scroll is not
            // overridden.
            if (!pagerState.isScrollInProgress) {
                if (pagerState.canScrollForward) {
                    val targetPage = pagerState.currentPage + 1
                    pagerState.animateScrollToPage(targetPage)
                } else {
                    // On the last page, such as page 2 of 3, canScrollForward is false, so the
                    // pager jumps to page 0 without animation.
                    pagerState.scrollToPage(0)
                }
            }
            if (PremiumStatus.isPremium()) break
            delay(5.seconds)
        }
    }
}
