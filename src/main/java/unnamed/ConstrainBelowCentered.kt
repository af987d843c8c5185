/*
 * Constraint block that centers an element horizontally on the given reference and puts its top 4
 * dp below the reference's bottom; invoke applies both to the scope it is given.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBelowCentered(private val reference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    private fun applyConstraints(constrainScope: ConstrainScope) {

        constrainScope.centerHorizontallyTo(reference)
        constrainScope.top.linkTo(reference.bottom, margin = 4.dp)

    }

    override operator fun invoke(constrainScope: ConstrainScope) {
        applyConstraints(constrainScope)
    }
}
