/*
 * Constraint block that centers an item horizontally on a reference and links its top 4.dp below
 * the reference's bottom; calling the object runs the same code.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CenterBelowReferenceConstraints(
  private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  fun constrainBelowReference(scope: ConstrainScope) {
    with(scope) {
      centerHorizontallyTo(reference)
      top.linkTo(reference.bottom, 4.dp)
    }
  }

  override fun invoke(scope: ConstrainScope) = constrainBelowReference(scope)
}
