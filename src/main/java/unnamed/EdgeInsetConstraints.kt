/*
 * A shared, stateless constraint block for a full-width item inset from the parent's sides and
 * pinned near the parent's top; invoke only forwards to applyConstraints.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Full width with 20dp side margins, placed 24dp below the parent's top.
 */
object EdgeInsetConstraints : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    private fun applyConstraints(scope: ConstrainScope) {
        scope.width = Dimension.matchParent

        // Links start and end to the parent with 20dp on each side.
        scope.linkTo(
            scope.parent.start,
            scope.parent.end,
            startMargin = 20.dp,
            endMargin = 20.dp
        )

        // 46dp minus 22dp gives a 24dp top margin.
        scope.top.linkTo(scope.parent.top, 46.dp - 22.dp)
    }
}
