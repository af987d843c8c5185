package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint filling the parent's width and the space from the parent's top
 * down to the top of the given reference.
 */
class FillBetweenConstraint(
    private val cameraControls: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.matchParent
        // fillToConstraints sizes the height to the gap between the two links below; without it,
        // the height would wrap its content.
        scope.height = Dimension.fillToConstraints
        scope.top.linkTo(scope.parent.top) 
        scope.bottom.linkTo(cameraControls.top)
    }
}
