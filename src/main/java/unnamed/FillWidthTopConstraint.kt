/*
 * Stretches an element to the parent's full width and pins its top edge to the parent's top edge.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillWidthTopConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.matchParent
        scope.top.linkTo(
            anchor = scope.parent.top
        )
    }
}
