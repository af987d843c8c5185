/*
 * Builds the children of an inline ConstraintLayout: two tappable white icon-and-caption pairs,
 * the first handled by a LaunchStatusTask and the second by onClick directly. Each composition
 * writes the trigger state, resets the scope, rebuilds refs and constraints, then compares the
 * scope's helper hash with the value saved before the reset, scheduling onLayoutChanged only when
 * they differ.
 */
package unnamed

import com.solvavan.riza.R

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

internal class ConstraintLayoutContent2(
    private val layoutTrigger: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onLayoutChanged: () -> Unit,
    private val onLaunch: () -> Unit,
    private val onClick: () -> Unit,
    private val context: Context,
    private val statusState: MutableState<Boolean>,
) {
    @Composable
    fun Content() {
        // Writing the trigger state on every recomposition marks it changed, so code that reads
        // it, such as a measure pass, is invalidated.
        layoutTrigger.value = Unit
        val prevHelpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            val (iconRef, labelRef, startRef, endRef) = createRefs()
            val res = LocalResources.current
            val corner = rememberCoroutineScope()
            // Keyed on onLaunch, so the handler is rebuilt only when that lambda changes; the
            // coroutine scope, resources, context and status state are taken from the composition
            // that created it.
            val launchStatus = remember(onLaunch) {
                LaunchStatusTask(corner, res, context, onLaunch, statusState)
            }
            // Spread-chains the first icon with the second image across the width; each caption is
            // then placed relative to its own image.
            createHorizontalChain(iconRef, startRef)
            val startContentDescription = stringResource(R.string.startActionLabel)

            // Top margin 53.dp - 21.dp gives 32.dp from the parent top; only this icon is pinned
            // vertically, and the second image aligns its top to it.
            Image(
                painter = drawableResource(R.drawable.startActionIcon),
                contentDescription = startContentDescription,
                modifier = Modifier
                    .constrainAs(iconRef) { top.linkTo(parent.top, margin = 53.dp - 21.dp) }
                    .clickable(onClick = launchStatus),
                colorFilter = ColorFilter.tint(Color.White),
            )
            Text(
                text = startContentDescription,
                modifier = Modifier
                    .constrainAs(labelRef) {
                        centerHorizontallyTo(iconRef)
                        top.linkTo(iconRef.bottom, margin = 8.dp)
                    }
                    .clickable(onClick = launchStatus),
                color = Color.White,
                fontSize = 13.sp,
            )
            val endContentDescription = stringResource(R.string.endActionLabel)

            Image(
                painter = drawableResource(R.drawable.endActionIcon),
                contentDescription = endContentDescription,
                modifier = Modifier
                    .constrainAs(startRef) { top.linkTo(iconRef.top) }
                    .clickable(onClick = onClick),
                colorFilter = ColorFilter.tint(Color.White),
            )
            Text(
                text = endContentDescription,
                modifier = Modifier
                    .constrainAs(endRef, CenterBelowReferenceConstraints(startRef))
                    .clickable(onClick = onClick),
                color = Color.White,
                fontSize = 13.sp,
            )

            // SideEffect runs only after this composition is applied, so onLayoutChanged is called
            // once for each composition whose helpers changed, never during composition itself.
            if (prevHelpersHashCode != helpersHashCode) {
                SideEffect(onLayoutChanged)
            }
        }
    }
}
