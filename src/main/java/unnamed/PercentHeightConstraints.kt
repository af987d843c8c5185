package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Full width, a fixed fraction of the parent's height, directly below [reference].
 */
class PercentHeightConstraints(
    private val reference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    /** Height as a fraction of the parent. */
    private val ratio = 0.6150393f

    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    private fun applyConstraints(scope: ConstrainScope) {
        scope.width = Dimension.matchParent

        // About 61.5% of the parent's height; a 1000px parent gives roughly 615px.
        scope.height = Dimension.percent(ratio)

        // Only the top is linked, so this height extends down from the reference's bottom.
        scope.top.linkTo(reference.bottom)
    }
}
