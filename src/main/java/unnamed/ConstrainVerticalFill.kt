/*
 * A constraint block that gives the layout the full parent width and stretches its height from the
 * parent's top down to the bottom of the given reference.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainVerticalFill(
    private val fillTarget: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.width = Dimension.matchParent
        // fillToConstraints makes the height span exactly the gap between the two links below,
        // which both use zero margin and zero gone margin.
        constrainAs.height = Dimension.fillToConstraints
        constrainAs.top.linkTo(constrainAs.parent.top, 0.dp, 0.dp)
        constrainAs.bottom.linkTo(fillTarget.bottom, 0.dp, 0.dp)
    }
}
