/*
 * Pins a composable's start edge at a fixed offset from its parent and centers it vertically with
 * a fixed bias.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.Dp

internal class CenterVerticalConstraints(private val offset: Dp) {
  fun applyConstraints(scope: ConstrainScope) {
    scope.start.linkTo(
      scope.parent.start,
      offset
    )
    // The second argument is the vertical bias within the parent, so the element sits off-center
    // rather than exactly in the middle.
    scope.centerVerticallyTo(scope.parent, .77165353f)
  }
}
