/*
 * Adds toggled zoom animation to ScaleState and a Modifier that attaches a ScrollableEdgesElement.
 * By default, a fling direction change toggles the zoom to 2.5x around the fling offset.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset

suspend fun ScaleState.animateScale(
	toScale: Float,
	origin: Offset,
	animationSpec: AnimationSpec<Float> = spring(),
) {
	// At scale 1 it animates to toScale, for example 2.5f; at 2.5f or any other scale it animates
	// back to 1.
	val fling = if (current != 1f) 1f else toScale
	animateTo(fling, origin, animationSpec = animationSpec)
}

fun Modifier.scrollableEdges(
	state: ScaleState,
	enabled: Boolean = true,
	singleFling: Boolean = true,
	edges: ScrollEdge = ScrollEdge.ContentEdge,
	onEdgeReachedEnd: ((endX: Float) -> Unit)? = null,
	onFlingDirectionChanged: (suspend (offset: Offset) -> Unit) = { offset ->
		if (enabled) {
			state.animateScale(
				toScale = 2.5f,
				origin = offset,
			)
		}
	},
	onEdgeEntered: ((startX: Float) -> Unit)? = null,
	controlMode: FlingPolicy = FlingPolicy.EnabledWithCtrlKey,
): Modifier {
	// The arguments are positional, so their order must match the ScrollableEdgesElement
	// constructor.
	return this.then(
		ScrollableEdgesElement(
			state, enabled, singleFling, false, edges, onEdgeReachedEnd, onFlingDirectionChanged, onEdgeEntered, controlMode, false
		)
	)
}
