/*
 * Draws a palette category label in 13sp white text whose opacity fades between full when selected
 * and half when not; updatePaletteCategory passes its arguments straight through.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun PaletteCategory(
    text: String,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    // When selected changes, the colour animates from its current value to the new target instead
    // of jumping.
    val animatedColor by animateColorAsState(
        targetValue = if (selected) {
            Color.White
        } else {
            // Unselected labels keep the white hue at half alpha, so only the opacity animates.
            Color.White.copy(alpha = 0.5f)
        }
    )
    Text(
        text = text,
        modifier = modifier,
        color = animatedColor,
        fontSize = 13.sp
    )
}

/** The palette category row as [LazyListItemContent] (Camera-I's palette categories) calls it. */
@Composable
fun updatePaletteCategory(label: String, breadcrumb: Boolean, modifier: Modifier = Modifier) =
    PaletteCategory(label, breadcrumb, modifier)
