package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class AfterReferenceConstraints(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Vertically centered on reference, starting at its end edge.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.centerVerticallyTo(reference)
        scope.start.linkTo(reference.end)
    }
}
