/*
 * Constraint block, usable wherever a (ConstrainScope) -> Unit is expected, that centers an item
 * horizontally on centerPoint and pins its top 4 dp below the anchor's bottom.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainCenterAboveBelow(val centerPoint: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
  override fun invoke(reference: ConstrainScope): Unit = with(reference) {
    constrainBelowAnchor()
  }

  private fun ConstrainScope.constrainBelowAnchor() {
    centerHorizontallyTo(centerPoint)
    top.linkTo(centerPoint.bottom, margin = 4.dp)
  }
}
