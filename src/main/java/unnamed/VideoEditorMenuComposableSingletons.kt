/*
 * Holds ready-made composable lambdas for the video editor menu: icons, spinner overlays, a
 * loading dialog and a badge label. Every member except loadingDialog has an
 * AnimatedVisibilityScope receiver, so it can be passed straight to AnimatedVisibility as content,
 * though no body reads that scope. Each body depends only on resources and constant values, so one
 * instance can be reused across recompositions. All members are var, so code that reassigns one
 * changes what every later reader renders.
 */
package unnamed

import androidx.compose.ui.res.painterResource

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared, capture-free composable contents used by the video editor menu.
object VideoEditorMenuComposableSingletons {
    /**
     * The primary, secondary and tertiary collapsed icons draw the same drawable with the same
     * description, and each is a separate lambda, so editing one leaves the others unchanged.
     */
    var primaryCollapsedIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(painter = painterResource(id = R.drawable.iconCollapsed), contentDescription = stringResource(id = R.string.iconDescription))
    }

    var secondaryMenuIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(painter = painterResource(id = R.drawable.menuIcon), contentDescription = stringResource(id = R.string.menuIconDescription))
    }

    /**
     * Like the collapsed variants, the three expanded icons share one drawable and description.
     */
    var primaryExpandedIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(painter = painterResource(id = R.drawable.iconExpanded), contentDescription = stringResource(id = R.string.iconDescription))
    }

    /**
     * Uses the same picture as primaryCollapsedIcon but a switch description, so only the
     * accessibility text differs.
     */
    var switchCollapsedIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(painter = painterResource(id = R.drawable.iconCollapsed), contentDescription = stringResource(id = R.string.switchDescription))
    }

    var switchExpandedIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(painter = painterResource(id = R.drawable.iconExpanded), contentDescription = stringResource(id = R.string.switchDescription))
    }

    /**
     * Has no receiver, so it can be shown outside an AnimatedVisibility. The column is at least
     * 192dp wide and grows with its text. Its fixed vertical parts add up to 29 + 22 + 11 + 6 + 30
     * = 98dp, and the two text lines add their own height.
     */
    var loadingDialog: @Composable () -> Unit = {
        Column(modifier = Modifier.widthIn(min = 192.dp).background(color = Color.White, shape = RoundedCornerShape(10.dp)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(height = 29.dp))
            // A Long passed to Color is read as packed ARGB. Every loading overlay below uses this
            // same spinner colour.
            CircularProgressIndicator(modifier = Modifier.size(size = 22.dp), color = Color(4293575376), strokeWidth = 2.dp)
            Spacer(modifier = Modifier.height(height = 11.dp))
            Text(text = stringResource(id = R.string.loadingTitle), color = Color(4281742902), fontSize = 13.sp)
            Spacer(modifier = Modifier.height(height = 6.dp))
            // Center alignment matters only when the message wraps within the column width.
            Text(text = stringResource(id = R.string.loadingMessage), color = Color(4288256409), fontSize = 10.sp, textAlign = TextAlign.Companion.Center)
            Spacer(modifier = Modifier.height(height = 30.dp))
        }
    }

    /**
     * The background is clipped to CircleShape, so only a circle inside the box is tinted. The
     * secondary and tertiary overlays tint the full rectangle.
     */
    var primaryLoadingOverlay: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxSize().background(color = Color(2147483648), shape = CircleShape), contentAlignment = Alignment.Companion.Center) {
            CircularProgressIndicator(modifier = Modifier.size(size = 20.dp), color = Color(4293575376), strokeWidth = 2.dp)
        }
    }

    var secondaryExpandedIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(painter = painterResource(id = R.drawable.iconExpanded), contentDescription = stringResource(id = R.string.iconDescription))
    }

    var secondaryCollapsedIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(painter = painterResource(id = R.drawable.iconCollapsed), contentDescription = stringResource(id = R.string.iconDescription))
    }

    var secondaryLoadingOverlay: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxSize().background(color = Color(2147483648)), contentAlignment = Alignment.Companion.Center) {
            CircularProgressIndicator(modifier = Modifier.size(size = 20.dp), color = Color(4293575376), strokeWidth = 2.dp)
        }
    }

    /**
     * Identical to secondaryLoadingOverlay, with a 20dp spinner that is 2dp smaller than the
     * dialog's.
     */
    var tertiaryLoadingOverlay: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxSize().background(color = Color(2147483648)), contentAlignment = Alignment.Companion.Center) {
            CircularProgressIndicator(modifier = Modifier.size(size = 20.dp), color = Color(4293575376), strokeWidth = 2.dp)
        }
    }

    var tertiaryExpandedIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(painter = painterResource(id = R.drawable.iconExpanded), contentDescription = stringResource(id = R.string.iconDescription))
    }

    var tertiaryCollapsedIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(painter = painterResource(id = R.drawable.iconCollapsed), contentDescription = stringResource(id = R.string.iconDescription))
    }

    /**
     * Background comes before padding, so the 3dp vertical padding sits inside the coloured strip,
     * and swapping the order would leave that padding uncoloured. Only the bottom corners are
     * rounded, and maxLines = 1 keeps the label to one line.
     */
    var secondaryBadgeLabel: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(text = stringResource(id = R.string.badgeLabel), maxLines = 1, modifier = Modifier.fillMaxWidth().background(color = Color(4293311948), shape = RoundedCornerShape(bottomStart = 6.dp, bottomEnd = 6.dp)).padding(vertical = 3.dp), color = Color(4294967295), fontSize = 7.sp, textAlign = TextAlign.Companion.Center)
    }
}
