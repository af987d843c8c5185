/*
 * Constraint that centers an element horizontally in its parent and puts its bottom 42 dp above
 * the top of the given reference.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CenterBelowConstraint(
    private val cameraControls: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        scope.bottom.linkTo(cameraControls.top, margin = 42.dp)
    }
}
