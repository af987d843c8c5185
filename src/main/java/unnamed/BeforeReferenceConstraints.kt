package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BeforeReferenceConstraints(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Vertically centered on reference, ending at its start edge.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.centerVerticallyTo(reference)
        scope.end.linkTo(reference.start)
    }
}
