/*
 * Holds three composable lambdas, each built once as a property and each passing its scope to a
 * private content function. The image lambda draws drawableResource(item) only when item is not
 * -1. The text lambda renders full-width white text with empty strings and no icon. The box lambda
 * emits a Box with a bare Modifier and no content.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object ComposableSingletons {
    /**
     * The Int is passed straight to drawableResource, so it must be a value that function accepts,
     * or -1.
     */
    val imageLambda: @Composable (AnimatedContentScope, Int) -> Unit =
        { it: AnimatedContentScope, item: Int -> imageContent(it, item) }
    val boxLambda: @Composable (LazyGridItemScope) -> Unit = { it: LazyGridItemScope -> boxItemContent(it) }
    val textLambda: @Composable (LazyGridItemScope) -> Unit = { it: LazyGridItemScope -> textItemContent(it) }

    @Composable
    private fun textItemContent(it: LazyGridItemScope) {
        renderChineseText(
            content = "",
            textColor = Color.White,
            textSettings = "",
            displayIcon = false,
            modifier = Modifier.fillMaxWidth(),
        )
    }

    @Composable
    private fun imageContent(it: AnimatedContentScope, item: Int) {
        // -1 means no image
        if (item != -1) {
            Image(
                painter = drawableResource(item),
                contentDescription = null
            )
        }
    }

    @Composable
    private fun boxItemContent(it: LazyGridItemScope) {
        Box(Modifier)
    }
}
