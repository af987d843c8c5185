/*
 * Sizes an element to a fixed fraction of the parent's width and centers it vertically in the
 * parent. Horizontally it sits biased slightly toward the parent's end side rather than exactly
 * centered.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object CenteredWidthConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.percent(0.59610707f)
        scope.centerHorizontallyTo(scope.parent, 0.62650603f)
        scope.centerVerticallyTo(scope.parent)
    }
}
