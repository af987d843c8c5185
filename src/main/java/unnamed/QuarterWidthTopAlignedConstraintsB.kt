/*
 * Constraint block that gives an item a quarter of the parent's width and aligns its top with the
 * reference's top, applied when the object is invoked.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class QuarterWidthTopAlignedConstraintsB(
  private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  fun constrainQuarterWidthTopB(scope: ConstrainScope) {
    with(scope) {
      width = Dimension.percent(0.25f)
      top.linkTo(reference.top)
    }
  }

  override fun invoke(scope: ConstrainScope) = constrainQuarterWidthTopB(scope)
}
