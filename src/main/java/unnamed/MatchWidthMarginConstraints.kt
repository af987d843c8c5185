/*
 * Constraint block giving a composable parent width between the parent's start and end with a 20
 * dp inset on each side, and a top margin below the parent's top.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object MatchWidthMarginConstraints : Function1<ConstrainScope, Unit> {
    fun constrainMatchWidth(scope: ConstrainScope) {
        scope.width = Dimension.matchParent
        scope.linkTo(scope.parent.start, scope.parent.end, startMargin = 20.dp, endMargin = 20.dp)
        // 46 dp minus 22 dp gives a 24 dp top margin.
        scope.top.linkTo(scope.parent.top, margin = 46.dp - 22.dp)
    }

    override fun invoke(scope: ConstrainScope) {
        constrainMatchWidth(scope)
    }
}
