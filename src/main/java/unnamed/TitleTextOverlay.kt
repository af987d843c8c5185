/*
 * Composable overlay content with an AnimatedVisibilityScope receiver that draws the text in state
 * as a white label on a half-transparent black pill, and resets state to null once the overlay
 * leaves the composition.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shows the text from [state] on a rounded translucent background and
 * clears the state when it leaves the composition.
 */
class TitleTextOverlay(private val state: MutableState<String?>) {
    @Composable
    fun content(receiver: AnimatedVisibilityScope) {
        // Keyed on Unit, so the effect is set up once per entry into the composition and not on
        // each recomposition.
        DisposableEffect(Unit) {
            onDispose {
                state.value = null
            }
        }

        // A null state shows as an empty label instead of failing.
        val text = state.value ?: ""

        // RoundedCornerShape(50) means 50 percent corners, which gives the background pill-shaped
        // ends.
        Text(
            text = text,
            modifier = Modifier
                .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(50))
                .padding(horizontal = 57.dp, vertical = 11.5.dp),
            color = Color.White,
            fontSize = 15.sp
        )
    }
}
