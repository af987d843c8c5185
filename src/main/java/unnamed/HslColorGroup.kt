package unnamed

import androidx.compose.ui.graphics.Color

/**
 * One colour band of the HSL tool: its swatch [color] and the gradients drawn behind its hue,
 * saturation and lightness sliders.
 */
data class HslColorGroup(
    val id: Int,
    val color: Color,
    val hueColors: List<Color>,
    val saturationColors: List<Color>,
    val lightnessColors: List<Color>,
)
