/*
 * Gives an element the parent's full width and a 0.6150393 fraction of the parent's height, with
 * its top edge linked to the reference's bottom edge.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BelowReferenceConstraint(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.matchParent
        scope.height = Dimension.percent(0.6150393f)
        scope.top.linkTo(reference.bottom)
    }
}
