/*
 * A constraint block that fills the width between the item's horizontal constraints and places its
 * top 6.dp below the parent's top.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object StartAnchor : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.width = Dimension.fillToConstraints
        p1.top.linkTo(p1.parent.top, margin = 6.dp)
    }
}
