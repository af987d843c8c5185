/*
 * Constraint block that makes an element as wide as its parent and stretches its height from the
 * parent's top down to the bottom of the given reference.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class FillBetweenConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) = with(scope) {
        width = Dimension.matchParent
        // fillToConstraints lets the top and bottom links below decide the height.
        height = Dimension.fillToConstraints
        top.linkTo(parent.top)
        bottom.linkTo(reference.bottom)
    }
}
