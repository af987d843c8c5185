/*
 * AndroidView update step that sets the Lottie view's frame from the current animation progress.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import com.airbnb.lottie.LottieAnimationView

class LottieProgressUpdater(
    private val progress: Animatable<Float, *>
) : (LottieAnimationView) -> Unit {
    override fun invoke(view: LottieAnimationView) {
        view.progress = progress.value
    }
}
