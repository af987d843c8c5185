package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

/**
 * Sets the view's composition inside the app's Material theme.
 */
fun ComposeView.setThemedContent(content: @Composable () -> Unit) {
    setContent { MaterialTheme { content() } }
}
