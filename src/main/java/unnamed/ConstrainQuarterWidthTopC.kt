/*
 * Constraint block that makes an element a quarter of its parent's width and links its top to the
 * reference's top; it adds no horizontal constraints.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainQuarterWidthTopC(private val reference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    private fun applyConstraints(constrainScope: ConstrainScope) {

        constrainScope.width = Dimension.percent(0.25f)
        constrainScope.top.linkTo(reference.top)

    }

    override operator fun invoke(constrainScope: ConstrainScope) {
        applyConstraints(constrainScope)
    }
}
