package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Content shown inside an animated visibility scope.
 * Renders a full-width clickable bar that passes an empty list to the callback.
 */
class AnimatedClickableContent(
    private val onClick: (List<MediaItem2>) -> Unit
) {
    @Composable
    fun AnimatedVisibilityScope.renderContent() {
        // fillMaxWidth comes before clickable, so taps register across the whole width.
        val blockingModifier = Modifier
            .fillMaxWidth()
            .clickable { 
                // Never forwards the current selection; the callback always gets no items.
                onClick(emptyList()) 
            }
        
        selectionActionBar(
            modifier = blockingModifier
        )
    }
}
