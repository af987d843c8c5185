/*
 * Placement block that hands the placement scope, the measurables and their map of placeables to
 * the measurer's performLayout, so the measurer positions the children.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class MeasureLayoutPlacement(
  private val measurer: Measurer2,
  private val measurables: List<Measurable>,
  private val layoutStates: MutableMap<Measurable, Placeable>,
) : Function1<Placeable.PlacementScope, Unit> {
  override fun invoke(scope: Placeable.PlacementScope) {
    with(measurer) { scope.performLayout(measurables, layoutStates) }
  }
}
