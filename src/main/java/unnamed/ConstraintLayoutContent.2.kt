/*
 * Composes a header inside a ConstraintLayout scope: a text, a clickable image that drives the
 * player-visibility state through PlayerToggle, and an inflated Android view constrained relative
 * to the text. The helpers are reset before the references are created. The helpers hash is
 * compared before and after composition, and markDirty runs only when that hash changed.
 */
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope

private class ConstraintLayoutContent(
    private val dirtyState: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val markDirty: () -> Unit,
    private val replayLayoutId: Int,
    private val boundsProvider: (View) -> Unit,
    private val playerVisible: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // This state is assigned on every composition of the content, so code that reads it is
        // tied to this content being run.
        dirtyState.value = Unit
        // The hash is captured before reset and rebuild. If the three references and their
        // constraints come out the same, the hash after composition matches and no dirty mark is
        // scheduled.
        val layoutStateKey = scope.helpersHashCode
        scope.reset()
        with(scope) {
            val (logoRef, replayRef, closeRef) = createRefs()
            Text(
                text = stringResource(R.string.headerText),
                modifier = Modifier.constrainAs(logoRef, TextConstraint),
                color = Color(0xFF333333),
                fontSize = 15.sp,
            )
            // PlayerToggle is remembered without a key. It keeps the first playerVisible holder it
            // was given for as long as this call site stays in composition.
            Image(
                painter = drawableResource(R.drawable.headerIcon),
                contentDescription = stringResource(R.string.headerIconDescription),
                modifier =
                    Modifier.constrainAs(replayRef, ImageConstraint)
                        .clickable(onClick = remember { PlayerToggle(playerVisible) })
                        .padding(start = 24.dp, top = 15.dp, end = 24.dp, bottom = 15.dp),
            )
            // The factory is keyed on replayLayoutId, so a new id gives a new factory instance.
            // The placement constraint is rebuilt only when logoRef changes. The update callback
            // receives the created View.
            AndroidView(
                factory = remember(replayLayoutId) { InflateViewFactory(replayLayoutId) },
                modifier =
                    Modifier.constrainAs(
                        closeRef,
                        remember(logoRef) { BelowReferenceConstraints(logoRef) },
                    ),
                update = boundsProvider,
            )
        }
        val layoutHashCode = scope.helpersHashCode
        // SideEffect defers markDirty until the composition has been applied. This prevents it
        // from running during a composition that is later discarded.
        if (layoutHashCode != layoutStateKey) {
            SideEffect(markDirty)
        }
    }
}
