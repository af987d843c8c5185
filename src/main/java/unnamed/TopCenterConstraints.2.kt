/*
 * Constraint block centring a composable horizontally in its parent with its top edge 19 dp below
 * the parent's top.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object TopCenterConstraints : Function1<ConstrainScope, Unit> {
    fun constrainTopCenter(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        scope.top.linkTo(scope.parent.top, margin = 19.dp)
    }

    override fun invoke(scope: ConstrainScope) {
        constrainTopCenter(scope)
    }
}
