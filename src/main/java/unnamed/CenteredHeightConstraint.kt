/*
 * Constrains an element to a fixed fraction of the parent's height. It is pinned to the parent's
 * start edge, and a vertical bias of 0 places it at the top.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object CenteredHeightConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.height = Dimension.percent(0.4461679f)
        scope.start.linkTo(scope.parent.start)
        scope.centerVerticallyTo(scope.parent, 0.0f)
    }
}
