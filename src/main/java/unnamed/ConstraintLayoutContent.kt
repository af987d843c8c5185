/*
 * Composes the content of a constraint layout: a white credits title centered at the top, a close
 * icon in the top-right corner, and an inflated Android view panel that spans the full width below
 * the title. Each composition writes contentTracker, records the scope's helpers hash, resets the
 * scope and then declares the three constrained children. Tapping the icon writes false into
 * visible. If the helpers hash changed during composition, onHelpersChanged runs as a side effect
 * once the composition is applied.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package unnamed

import com.solvavan.riza.R

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val layoutId: Int,
    private val update: (View) -> Unit,
    private val visible: MutableState<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // The hash is captured before reset so it can be compared after the children have been
        // declared.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()

        with(scope) {
            val (text, icon, panel) = scope.createRefs()

            Text(
                text = stringResource(R.string.credits),
                modifier = Modifier.constrainAs(text) {
                    top.linkTo(parent.top)
                    centerHorizontallyTo(parent)
                },
                color = Color.White,
                fontSize = 15.sp
            )
            Image(
                painter = painterResource(R.drawable.ic_baseline_close_24),
                contentDescription = stringResource(R.string.close),
                modifier = Modifier
                    .constrainAs(icon) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
                    .clickable { visible.value = false }
                    .padding(horizontal = 24.dp, vertical = 15.dp),
                colorFilter = ColorFilter.tint(color = Color.White)
            )

            // The factory is remembered per layoutId, so AndroidView keeps the same factory
            // instance until the id changes.
            val panelFactory = remember(layoutId) {
                InflateLayoutFactory(layoutId)
            }

            AndroidView(
                factory = panelFactory,
                modifier = Modifier.constrainAs(panel) {
                    // The panel has no bottom link, so it sits directly under the title and takes
                    // its own height.
                    width = Dimension.matchParent
                    top.linkTo(text.bottom)
                },
                update = update
            )
        }
        // SideEffect defers onHelpersChanged until the composition is applied, and this happens
        // only when the hash differs from the value captured before reset.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
