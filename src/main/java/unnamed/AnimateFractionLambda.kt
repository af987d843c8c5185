package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

/**
 * Animates to a half for two, a third for three, otherwise to the full value.
 */
class AnimateFractionLambda(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val fraction: Int
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Any count other than two or three, including zero or negative, animates to the full
        // value 1f.
        val targetFraction = when (fraction) {
            2 -> 0.5f
            3 -> 1f / 3f
            else -> 1f
        }
        animatable.animateTo(targetFraction)
    }
}
