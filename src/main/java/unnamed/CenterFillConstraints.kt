/*
 * A constraint block that makes an item cover another layout reference exactly; invoke only
 * forwards the scope to applyConstraints.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Fills and centers on [reference].
 */
class CenterFillConstraints(
    private val reference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    private fun applyConstraints(scope: ConstrainScope) {
        // fillToConstraints makes both sizes follow the edges that centerTo links below, so the
        // item spans the reference rather than its own content.
        scope.width = Dimension.fillToConstraints

        scope.height = Dimension.fillToConstraints

        scope.centerTo(reference)
    }
}
