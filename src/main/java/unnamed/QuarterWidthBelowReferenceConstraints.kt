/*
 * Constraint block that gives an item 25% of the parent's width and links its top 26.dp below the
 * reference's bottom; calling the object applies it.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class QuarterWidthBelowReferenceConstraints(
  private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  fun constrainQuarterWidthBelow(scope: ConstrainScope) {
    with(scope) {
      width = Dimension.percent(0.25f)
      top.linkTo(reference.bottom, 26.dp)
    }
  }

  override fun invoke(scope: ConstrainScope) = constrainQuarterWidthBelow(scope)
}
