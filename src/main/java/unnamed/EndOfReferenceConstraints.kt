/*
 * Constraint block that centers an element vertically on the reference and starts it 56dp after
 * the reference's end.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class EndOfReferenceConstraints(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerVerticallyTo(reference)
        scope.start.linkTo(reference.end, 56.dp)
    }
}
