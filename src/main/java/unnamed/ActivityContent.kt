package unnamed

import androidx.activity.ComponentActivity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/**
 * Sets the activity's content to the composable, with the app's composition locals.
 */
fun ComponentActivity.setActivityContent(content: @Composable () -> Unit) = setAppContent(content)

/**
 * The painter of a drawable resource.
 */
@Composable
fun resourcePainter(@DrawableRes id: Int): Painter = painterResource(id)

/**
 * Scrolls an option list to the option at index.
 */
suspend fun LazyListState.scrollToOption(index: Int) {
    animateScrollToItem(index)
}
