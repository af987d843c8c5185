/*
 * Animates a slider from currentValue to overlay.value, marking the start in animationTrigger
 * during the run and clearing it to NaN afterwards.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.util.lerp

/**
 * Animate slider value.
 */
internal suspend fun animateValue(
    currentValue: Float,
    overlay: CameraOverlayHost,
    animationTrigger: MutableFloatState,
    onValueChange: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>
) {
    setFloatState(animationTrigger, currentValue)
    // Each frame maps value into valueRange: 0.5 over 0..10 reports 5.
    Animatable(currentValue).animateTo(overlay.value) {
        onValueChange(
            lerp(valueRange.start, valueRange.endInclusive, value)
        )
    }
    setFloatState(animationTrigger, Float.NaN)
}
