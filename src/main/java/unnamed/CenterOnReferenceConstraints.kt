/*
 * Constraint block that centers an item both horizontally and vertically on a reference; calling
 * the object as a function applies it.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CenterOnReferenceConstraints(
  private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  fun constrainCenterOnReference(scope: ConstrainScope) {
    with(scope) {
      centerTo(reference)
    }
  }

  override fun invoke(scope: ConstrainScope) = constrainCenterOnReference(scope)
}
