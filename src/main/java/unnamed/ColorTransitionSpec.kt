/*
 * Supplies the transition animation spec, ignoring the segment and always returning a default
 * Float spring.
 */
package unnamed

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable

object ColorTransitionSpec {
    @Composable
    operator fun invoke(
        segment: Transition.Segment<*>
    ): SpringSpec<Float> {
        return spring()
    }
}
