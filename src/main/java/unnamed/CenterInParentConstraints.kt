package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Fills and centers on [reference].
 *
 * @param reference the layout reference to center on.
 */
class CenterInParentConstraints(
    private val reference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    private fun applyConstraints(scope: ConstrainScope) {
        scope.width = Dimension.fillToConstraints

        scope.height = Dimension.fillToConstraints

        // centerTo links all four edges to the reference, so with fillToConstraints the size
        // equals the reference's.
        scope.centerTo(reference)
    }
}
