/*
 * Holds two composable lambdas kept as values, typed to act as content blocks for an
 * animated-content scope and an animated-visibility scope. The first passes an image item's source
 * to imageOrPag so it fills the available space, or draws a placeholder when the item is null. The
 * second draws a small white progress spinner.
 */
package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal object CameraImageComposables2 {
  val imageLambda = @Composable { scope: AnimatedContentScope, imageItem: ImageItem? ->
    ImageContent(scope, imageItem)
  }

  val progressLambda = @Composable { scope: AnimatedVisibilityScope ->
    ProgressContent(scope)
  }

  @Composable
  private fun ImageContent(scope: AnimatedContentScope, imageItem: ImageItem?) {
    // A null item is what selects the placeholder branch.
    if (imageItem != null) {
      imageOrPag(imageItem.source, modifier = Modifier.fillMaxSize())
    } else {
      val emptyColor = Color(0xFFEFEFEF)
      // The placeholder drawable keeps its own size (ContentScale.None) and is centred by Image's
      // default alignment, over a background with 5 dp rounded corners that fills the space.
      Image(painter = drawableResource(id = R.drawable.placeholder),
            contentDescription = stringResource(id = R.string.placeholderDescription),
            modifier = Modifier
              .fillMaxSize()
              .background(emptyColor, RoundedCornerShape(5.dp)),
            contentScale = ContentScale.None)
    }
  }

  @Composable
  private fun ProgressContent(scope: AnimatedVisibilityScope) {
    // No progress value is given, so the indicator is indeterminate; it is 20 dp with a 2 dp
    // stroke.
    CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
  }
}
