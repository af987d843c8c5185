package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Lambda wrapper for performing the ConstraintLayout placement phase.
 * Delegates to measurer.performLayout with stored data.
 */
class PerformLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placements: Map<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Uses the measurables and placeables captured at construction, so the instance must
        // belong to the current measure pass.
        measurer.performLayout(scope, measurables, placements)
    }
}
