/*
 * Constraint block that gives an element a fixed size of zero, places it between the reference's
 * start and end with a 10 dp inset on each side at the given bias, and centers it vertically on
 * the reference.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainCenterLinkedBox(private val reference: ConstrainedLayoutReference, private val bias: Float) : Function1<ConstrainScope, Unit> {
    private fun applyConstraints(constrainScope: ConstrainScope) {

        constrainScope.width = Dimension.value(0.dp)
        constrainScope.height = Dimension.value(0.dp)

        // The bias picks the point along the inset span: 0 lies 10 dp from the start, 1 lies 10 dp
        // from the end, and 0.5 is midway.
        constrainScope.linkTo(
            start = reference.start,
            end = reference.end,
            startMargin = 10.dp,
            endMargin = 10.dp,
            bias = bias
        )

        constrainScope.centerVerticallyTo(reference)

    }

    override operator fun invoke(constrainScope: ConstrainScope) {
        applyConstraints(constrainScope)
    }
}
