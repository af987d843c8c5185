/*
 * Holds reusable composable lambdas: a full-size box padded for the system bars that hosts an
 * optional content slot, and two fixed text labels for row-scoped content such as button bodies.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object BobComposableSingletons {
    val boxContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize().systemBarsPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            // Content is drawn only when the slot is enabled; a null content still leaves the
            // empty box filling the screen.
            if (ComposableSlots.isEnabled()) {
                ComposableSlots.content()?.invoke()
            }
        }
    }

    val closeTextContent: @Composable RowScope.() -> Unit = {
        Text(text = "关闭")
    }

    val clearTextContent: @Composable RowScope.() -> Unit = {
        Text(text = "清空")
    }
}
