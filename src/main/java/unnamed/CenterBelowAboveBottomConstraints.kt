/*
 * Constraint block that centers an item horizontally on a reference, links its top 4.dp below the
 * reference's bottom and its bottom 20.dp above the parent's bottom; invoking the object applies
 * it.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CenterBelowAboveBottomConstraints(
  private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  fun constrainCenterBelowAboveBottom(scope: ConstrainScope) {
    with(scope) {
      centerHorizontallyTo(reference)
      top.linkTo(reference.bottom, 4.dp)
      bottom.linkTo(parent.bottom, 20.dp)
    }
  }

  override fun invoke(scope: ConstrainScope) = constrainCenterBelowAboveBottom(scope)
}
