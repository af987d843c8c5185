package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Centers horizontally on [reference] and vertically with a fixed bias.
 */
class CenterOffsetConstraints(
    private val reference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    /** Vertical centering bias. */
    private val verticalBias = 0.63095236f

    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    private fun applyConstraints(scope: ConstrainScope) {
        scope.centerHorizontallyTo(reference)

        // A bias above 0.5 places the element below center; about 63% of the free space lies above
        // it.
        scope.centerVerticallyTo(reference, verticalBias)
    }
}
