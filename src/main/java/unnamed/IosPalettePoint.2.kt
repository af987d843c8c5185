package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset

/**
 * A copy() shares these Animatable and state objects, because data class copies are shallow.
 */
data class IosPalettePoint(
    val position: Offset,
    val overlayAlpha: Animatable<Float, AnimationVector1D> = Animatable(0.3f),
    val normalAlpha: Animatable<Float, AnimationVector1D> = Animatable(0f),
    val radiusScale: Animatable<Float, AnimationVector1D> = Animatable(1f),
    val stroke: MutableState<Boolean> = mutableStateOf(false),
)
