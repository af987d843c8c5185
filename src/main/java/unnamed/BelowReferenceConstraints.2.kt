/*
 * A constraint block for Compose ConstraintLayout: invoke passes the scope to applyConstraints,
 * which spans the item across the parent, centers it horizontally and hangs it under the
 * reference.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Full width, centered horizontally in the parent, 36dp below [reference].
 */
class BelowReferenceConstraints(
    private val reference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    private fun applyConstraints(scope: ConstrainScope) {
        scope.width = Dimension.matchParent

        scope.centerHorizontallyTo(scope.parent)

        // The 36dp margin is the gap between the reference's bottom edge and this item's top.
        scope.top.linkTo(reference.bottom, 36.dp)
    }
}
