/*
 * A measure policy that hands measurement and placement to a Measurer2 working against an
 * inline-DSL constraint set. Measurement fills a shared map from each measurable to its placeable,
 * and the placement step then reuses that same map. Both states are read during measure so that
 * changes to them trigger a new measure. The file-level suppressions allow use of constraintlayout
 * members that are not public.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

private class ConstraintMeasurePolicy(
    private val measureLock: MutableState<*>,
    private val measurer: Measurer2,
    private val layoutState: ConstraintSetForInlineDsl,
    private val applyLayout: Int,
    private val designManager: MutableState<*>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // The map starts empty on each measure. performMeasure fills it, and performLayout inside
        // the layout block reads it back; the linked map keeps the measurables in insertion order.
        val placeables = LinkedHashMap<Measurable, Placeable>()
        // State reads subscribe this measurement to later changes.
        @Suppress("UNUSED_EXPRESSION")
        measureLock.value
        // The resulting size comes entirely from the measurer. applyLayout is passed through
        // unchanged as the last argument.
        val size =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                layoutState,
                measurables,
                placeables,
                applyLayout,
            )
        // This second state is read after measurement, so a change to it invalidates this
        // measurement as well.
        @Suppress("UNUSED_EXPRESSION")
        designManager.value
        // Placement happens later, when the layout is placed. It runs with the same measurables
        // and the placeables map filled above.
        return layout(size.width, size.height) { with(measurer) { performLayout(measurables, placeables) } }
    }
}
