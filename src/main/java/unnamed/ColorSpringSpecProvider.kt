/*
 * Supplies the default spring animation spec for Color transitions and ignores the segment, so
 * every state change animates the same way. The work runs inside its own replace group on the
 * given composer, and trace events are sent only while a composition trace is in progress.
 */
package unnamed

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color

object ColorSpringSpecProvider : Function3<Transition.Segment<Any?>, Composer, Int, SpringSpec<Color>> {
    override fun invoke(segment: Transition.Segment<Any?>, composer: Composer, flags: Int): SpringSpec<Color> {
        composer.startReplaceGroup(-781456724)
        if (isTraceInProgress()) {
            traceEventStart(
                -781456724,
                flags,
                -1,
                "androidx.compose.animation.animateColor.<anonymous> (Transition.kt:62)"
            )
        }
        val spring = spring<Color>()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // Must pair with startReplaceGroup above; an unpaired group would unbalance the composer's
        // group structure.
        composer.endReplaceGroup()
        return spring
    }
}
