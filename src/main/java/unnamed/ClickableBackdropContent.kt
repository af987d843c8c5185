/*
 * Draws a full-size translucent black layer over the player. Tapping it writes false into the
 * shared player-visibility state through setPlayerVisible, so the backdrop hides the player and
 * never shows it again.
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

private class ClickableBackdropContent(
    private val playerVisible: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scaffoldScope: AnimatedVisibilityScope) {
        val visible = playerVisible
        // Because the box fills its parent, a tap anywhere on the covered area counts as a dismiss
        // tap. The click always sets the state to false; it never toggles it.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(Color(0x80000000))
                    .clickable(
                        onClick = { setPlayerVisible(visible, false) },
                    ),
        )
    }
}

/** Shows or hides the player that the backdrop covers. */
private fun setPlayerVisible(playerVisible: MutableState<Boolean>, visible: Boolean) {
    playerVisible.value = visible
}
