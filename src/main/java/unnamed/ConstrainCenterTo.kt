/*
 * Constraint block that centers an element both horizontally and vertically on the given reference
 * each time it is invoked.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainCenterTo(private val reference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    private fun applyConstraints(constrainScope: ConstrainScope) {

        constrainScope.centerTo(reference)

    }

    override operator fun invoke(constrainScope: ConstrainScope) {
        applyConstraints(constrainScope)
    }
}
