/*
 * Shows the string held in a shared nullable state as a small white label on a translucent black
 * rounded box, inside an animated-visibility scope.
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

internal class CameraResultVideoLabel(
    private val state: MutableState<String?>,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Keyed on Unit, so the effect is set up once per entry into composition; when the label
        // leaves composition it resets the shared state to null, clearing the text for whoever
        // holds that state.
        DisposableEffect(Unit) {
            onDispose { state.value = null }
        }
        // A null state shows as an empty label through orEmpty.
        Text(
            text = state.value.orEmpty(),
            modifier = Modifier
                .background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(5.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            color = Color.White,
            fontSize = 13.sp,
        )
    }
}
