/*
 * Sizes a ConstraintLayout child to a fixed 111 dp square and centres it horizontally in its
 * parent.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object ConstrainSquareCentered : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.value(Dp(111.0f))
        scope.height = Dimension.value(Dp(111.0f))
        scope.centerHorizontallyTo(scope.parent)
        // A vertical bias below 0.5 places the square above the midpoint.
        scope.centerVerticallyTo(scope.parent, 0.41875f)
    }
}
