/*
 * Constraint block that makes a composable as wide as its parent, centres it horizontally in the
 * parent, and sets its top 36 dp below the given reference's bottom.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class MatchWidthBelowConstraints(private val reference: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    fun constrainMatchWidthBelow(scope: ConstrainScope) {
        scope.width = Dimension.matchParent
        scope.centerHorizontallyTo(scope.parent)
        scope.top.linkTo(reference.bottom, margin = 36.dp)
    }

    override fun invoke(scope: ConstrainScope) {
        constrainMatchWidthBelow(scope)
    }
}
