/*
 * Constraint block that gives an item a fixed 0.dp by 0.dp size, centers it vertically on a
 * reference and places it along the reference's width by the given bias.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class FillBetweenReferenceConstraints(
  private val reference: ConstrainedLayoutReference,
  private val bias: Float,
) : (ConstrainScope) -> Unit {
  fun constrainBetweenReference(scope: ConstrainScope) {
    with(scope) {
      width = Dimension.value(0.dp)
      height = Dimension.value(0.dp)
      // The margins shrink the span. For a 120.dp reference, 100.dp is left, and bias 0.5 puts the
      // zero-width item 10 + 50 = 60.dp from the reference's start.
      linkTo(reference.start, reference.end, startMargin = 10.dp, endMargin = 10.dp, bias = bias)
      centerVerticallyTo(reference)
    }
  }

  override fun invoke(scope: ConstrainScope) = constrainBetweenReference(scope)
}
