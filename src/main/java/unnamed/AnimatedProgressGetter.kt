/*
 * Wraps the Animatable as a lambda that returns its current value each time it is called.
 */
package unnamed

import androidx.compose.animation.core.Animatable

class AnimatedProgressGetter(
    private val progress: Animatable<Float, *>
) : () -> Float {
    override fun invoke(): Float = progress.value
}
