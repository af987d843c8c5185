/*
 * Holds composable lambdas for a filter's icons and placeholder as stored values in an object, so
 * each lambda is created once and callers get the same reference. The four icon lambdas take an
 * AnimatedVisibilityScope receiver, which lets them be passed where content runs inside an
 * animated visibility block, though none of them uses the scope. The first and fourth draw the
 * primary drawable and the second and third draw the secondary one, all with the same content
 * description string.
 */
package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource

internal object Filter2Singletons {
  /**
   * The painter comes from drawableResource and the description is resolved with stringResource,
   * so this runs only inside composition.
   */
  val filterIconFirst: @Composable AnimatedVisibilityScope.() -> Unit =
    @Composable {
      Image(
        painter = drawableResource(R.drawable.filter_icon_primary),
        contentDescription = stringResource(R.string.filter_icon_description),
      )
    }

  val filterIconSecond: @Composable AnimatedVisibilityScope.() -> Unit =
    @Composable {
      Image(
        painter = drawableResource(R.drawable.filter_icon_secondary),
        contentDescription = stringResource(R.string.filter_icon_description),
      )
    }

  /**
   * Has no receiver, unlike the icon lambdas, so it can be placed in any composable content slot.
   */
  val filterBackgroundIcon: @Composable () -> Unit =
    @Composable {
      // The image fills its parent and paints the fixed background color, while ContentScale.None
      // draws the drawable at its own size without scaling it to the filled area.
      Image(
        painter = drawableResource(R.drawable.filter_placeholder),
        contentDescription = stringResource(R.string.filter_placeholder_description),
        modifier = Modifier
          .fillMaxSize()
          .background(Color(0xFFEBEBEB)),
        contentScale = ContentScale.None,
      )
    }

  val filterIconThird: @Composable AnimatedVisibilityScope.() -> Unit =
    @Composable {
      Image(
        painter = drawableResource(R.drawable.filter_icon_secondary),
        contentDescription = stringResource(R.string.filter_icon_description),
      )
    }

  val filterIconFourth: @Composable AnimatedVisibilityScope.() -> Unit =
    @Composable {
      Image(
        painter = drawableResource(R.drawable.filter_icon_primary),
        contentDescription = stringResource(R.string.filter_icon_description),
      )
    }
}
