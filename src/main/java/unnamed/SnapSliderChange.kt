/*
 * Slider change handler that snaps any value within 0.02 of the snap value onto it, forwards the
 * result, then sets the toggle state to true.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.math.abs

class SnapSliderChange(
    private val snapValue: Float,
    private val onValueChange: (Float) -> Unit,
    private val toggleState: MutableState<Boolean>
) : Function1<Float, Unit> {

    private fun onSliderChanged(newValue: Float) {
        if (snapValue.isNaN()) {
            onValueChange(newValue)
        } else {
            val delta = abs(newValue - snapValue)
            // For example, with a snap value of 0.5, an input of 0.515 reports 0.5 and 0.53
            // reports 0.53. A NaN snap value turns snapping off.
            if (delta <= 0.02f) {
                onValueChange(snapValue)
            } else {
                onValueChange(newValue)
            }
        }
        toggleState.value = true
    }

    override operator fun invoke(newValue: Float) {
        onSliderChanged(newValue)
    }
}
