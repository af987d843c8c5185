/*
 * Suspends the calling coroutine until the Lottie view reports the end of its animation. A
 * listener is added that resumes the coroutine and removes itself; if the coroutine is cancelled
 * first, the listener is removed without resuming.
 */
package unnamed

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun LottieAnimationView.awaitAnimationEnd() = suspendCancellableCoroutine<Unit> {
    val listener = object : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            // The listener is removed before resuming so that a later end event cannot resume the
            // same continuation a second time.
            this@awaitAnimationEnd.removeAnimatorListener(this)
            it.resume(Unit)
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }
    this.addAnimatorListener(listener)
    it.invokeOnCancellation {
        this@awaitAnimationEnd.removeAnimatorListener(listener)
    }
}
