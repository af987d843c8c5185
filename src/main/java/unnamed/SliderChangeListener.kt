package unnamed

import androidx.compose.runtime.MutableState

/**
 * Slider change listener.
 */
class SliderChangeListener(
    private val startValue: Float,
    private val onChange: (Float) -> Unit,
    private val snap: Boolean,
    private val dragged: MutableState<Boolean>
) : (Float) -> Unit {

    override fun invoke(value: Float) {
        onValueChange(value)
    }

    /**
     * Handle slider value changes and snap to start value when near.
     */
    private fun onValueChange(value: Float) {
        // NaN start disables snapping; with snap on, values within 0.02 of start, e.g. 0.49 for
        // start 0.5, report start.
        if (startValue.isNaN()) {
            onChange(value)
        } else if (snap && kotlin.math.abs(value - startValue) <= 0.02f) {
            onChange(startValue)
        } else {
            onChange(value)
        }
        // Marks dragged on every change, snapped or not.
        dragged.value = true
    }

}
