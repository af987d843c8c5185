/*
 * Constraint block pinning a composable's top and end edges to the parent's top and end, with no
 * margins.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope

object FillParentTopEndConstraints : Function1<ConstrainScope, Unit> {
    fun fillParent(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
    }

    override fun invoke(scope: ConstrainScope) {
        fillParent(scope)
    }
}
