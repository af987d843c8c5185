/*
 * Pins an element near the parent's start edge and stretches it vertically from the bottom of a
 * reference element to the bottom of the parent.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class DividerConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // fillToConstraints makes the height follow the top and bottom links set below.
        scope.height = Dimension.fillToConstraints
        // The start margin is 25.5 dp (27 dp minus 1.5 dp).
        scope.start.linkTo(scope.parent.start, 27.dp - 1.5f.dp)
        scope.top.linkTo(reference.bottom)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
