/*
 * Stretches an element to the parent's full width and fills the height between the reference's
 * bottom edge and the parent's bottom edge.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ReferenceParentBoundsConstraint(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.matchParent
        scope.height = Dimension.fillToConstraints
        scope.top.linkTo(reference.bottom)
        scope.bottom.linkTo(
            anchor = scope.parent.bottom
        )
    }
}
