package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint to anchor a UI element 
 * to the bottom of its parent and stretch horizontally.
 */
object BottomConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Only the bottom is linked and height is left unset, so the height wraps its content.
        scope.width = Dimension.matchParent 
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
