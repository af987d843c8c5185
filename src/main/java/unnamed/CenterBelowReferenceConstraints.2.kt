/*
 * Constraint block that centres a composable horizontally on the given reference and places its
 * top 8 dp below that reference's bottom edge whenever it is invoked.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CenterBelowReferenceConstraints(private val reference: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    fun constrainBelowReference(scope: ConstrainScope) {
        scope.centerHorizontallyTo(reference)
        scope.top.linkTo(reference.bottom, margin = 8.dp)
    }

    override fun invoke(scope: ConstrainScope) {
        constrainBelowReference(scope)
    }
}
