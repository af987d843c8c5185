/*
 * Returns the default Float spring spec for every transition segment. The work is wrapped in a
 * replace group, and a trace event is sent only when tracing is on.
 */
package unnamed

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object FloatSpringSpecProvider : Function3<Transition.Segment<Any?>, Composer, Int, SpringSpec<Float>> {
    override fun invoke(segment: Transition.Segment<Any?>, composer: Composer, flags: Int): SpringSpec<Float> {
        composer.startReplaceGroup(-985243360)
        if (isTraceInProgress()) {
            traceEventStart(-985243360, flags, -1, "androidx.compose.animation.core.animateFloat.<anonymous> (Transition.kt:2195)")
        }
        // With no arguments, spring uses the library's default damping and stiffness, so the
        // result depends on neither segment nor flags.
        val spring = spring<Float>()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return spring
    }
}
