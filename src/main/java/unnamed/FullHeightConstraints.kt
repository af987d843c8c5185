package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Full width, filling the space between [reference] and the parent's bottom.
 *
 * @param reference the layout reference to place below.
 */
class FullHeightConstraints(
    private val reference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    private fun applyConstraints(scope: ConstrainScope) {
        scope.width = Dimension.matchParent

        // The height is the gap between the reference's bottom and the parent's bottom.
        scope.height = Dimension.fillToConstraints

        scope.top.linkTo(reference.bottom)
        // Without this bottom link fillToConstraints has no lower edge to stretch to.
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
