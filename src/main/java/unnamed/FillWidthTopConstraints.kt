/*
 * A single shared constraint block that stretches an item to the parent's width and anchors its
 * top edge to the parent's top with no margin.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Full width, attached to the parent's top.
 */
object FillWidthTopConstraints : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    private fun applyConstraints(scope: ConstrainScope) {
        scope.width = Dimension.matchParent

        scope.top.linkTo(scope.parent.top)
    }
}
