/*
 * Draws a full-size, half-transparent black scrim inside an animated-visibility scope; tapping
 * anywhere on it writes false to the shared boolean state.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class ClickableOverlayContent(
    private val state: MutableState<Boolean>,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x80000000))
                .clickable {
                    // Writes false rather than toggling, so repeated taps while the scrim animates
                    // out keep the state false.
                    state.value = false
                },
        )
    }
}
