/*
 * Starts two coroutines in the caller's scope. One waits on the PromotionReady state's job and the
 * other waits on the job passed in.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraGridsState.PromotionState
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraGridsState.PromotionState.PromotionReady

class LaunchPairScope(
    private val promotionState: PromotionState,
    private val job: Job
) {
    // Waits for both jobs concurrently; only the second launch is returned.
    fun launchPair(scope: CoroutineScope): Job {
        // The cast requires promotionState to be PromotionReady when this coroutine runs, and any
        // other state throws ClassCastException.
        scope.launch {
            (promotionState as PromotionReady).job.join()
        }
        // A caller joining the returned Job waits only for job, not for the promotion job.
        return scope.launch {
            job.join()
        }
    }
}
