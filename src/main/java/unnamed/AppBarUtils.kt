package unnamed

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.animateTo
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A top app bar that collapses and expands together with the given [scrollBehavior] and can
 * also be resized by vertically dragging the bar itself, unless the behavior is pinned.
 *
 * @param content the content of the [TopAppBar].
 * @param height the maximum height of the bar's content area.
 * @param scrollBehavior defines how the TopAppBar interacts (collapse, expend or stay pinned) with
 * the nested scrollable content.
 * @param modifier Modifier to be applied to the layout of the [TopAppBar].
 * @param insets a window insets of the [TopAppBar].
 * @param bottomContent an optional content slot that sits at the bottom of this TopAppBar.
 */
@Composable
fun TopAppBar(
    content: @Composable () -> Unit,
    height: Dp,
    scrollBehavior: TopAppBarScrollBehavior?,
    modifier: Modifier = Modifier,
    insets: WindowInsets = TopAppBarDefaults.windowInsets,
    bottomContent: @Composable () -> Unit = {}
) {
    // Clamped so a negative height cannot yield a positive offset limit.
    val heightPx = with(LocalDensity.current) { height.toPx() }.coerceAtLeast(0f)

    SideEffect {
        // Runs only after a successful composition. The limit is the negated pixel height, e.g.
        // 64dp at density 2 gives -128.
        updateHeightOffsetLimit(scrollBehavior, heightPx)
    }

    // Set up support for resizing the top app bar when vertically dragging the bar itself.
    val onRelease: suspend CoroutineScope.(velocity: Float) -> Unit = { velocity ->
        scrollBehavior?.let {
            settleAppBar(
                scrollBehavior.state,
                velocity,
                scrollBehavior.flingAnimationSpec,
                scrollBehavior.snapAnimationSpec
            )
        }
    }

    // Null when there is no behavior. A pinned behavior gets a plain Modifier, so dragging the bar
    // does nothing.
    val dragModifier = scrollBehavior?.let {
        if (!scrollBehavior.isPinned) {
            Modifier.draggable(
                orientation = Orientation.Vertical,
                state = rememberDraggableState { delta ->
                    dragHeightOffset(scrollBehavior, delta)
                },
                onDragStopped = onRelease
            )
        } else {
            Modifier
        }
    }

    Column(modifier = modifier.then(dragModifier ?: Modifier)) {
        TopAppBarLayout(
            modifier = Modifier
                .windowInsetsPadding(insets)
                .heightIn(
                    max = height,
                ),
            offset = FloatSupplier {
                // The offset is read during measurement rather than captured at composition.
                currentHeightOffset(scrollBehavior)
            },
            content = content
        )
        // Sits below the bar's layout, so the height offset never shrinks it.
        bottomContent()
    }
}

/**
 * A composable layout of the container of an app bar. The single child is placed at the bottom.
 *
 * @param modifier Modifier to be applied to the layout of the [TopAppBarLayout].
 * @param offset supplies the current height offset that is added to the layout's height.
 * @param content the content to composable in the slot.
 */
@Composable
private fun TopAppBarLayout(
    modifier: Modifier,
    offset: FloatSupplier,
    content: @Composable () -> Unit
) {
    val alignment: Arrangement.Vertical = Arrangement.Bottom

    val measurePolicy = remember(offset) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // With no child, the layout fills the maximum constraints.
                if (measurables.isEmpty()) {
                    return layout(constraints.maxWidth, constraints.maxHeight) { }
                }
                val placeable = measurables[0].measure(constraints)
                // A NaN offset is treated as no offset.
                val paddingOffset = offset.offset().let {
                    if (it.isNaN()) 0 else it.roundToInt()
                }
                // The offset is added to the maximum height, e.g. 128 + (-48) = 80. An unbounded
                // height ignores the offset, and the result never goes below zero.
                val height = (constraints.maxHeight).let {
                    if (it == Constraints.Infinity) constraints.maxHeight
                    else paddingOffset + constraints.maxHeight
                }.coerceAtLeast(0)

                return layout(constraints.maxWidth, height) {
                    placeable.placeRelative(
                        0,
                        when (alignment) {
                            Arrangement.Center -> (height - placeable.height) / 2
                            // The child keeps its measured height and can sit partly above the
                            // layout, e.g. 80 - 128 = -48.
                            Arrangement.Bottom -> height - placeable.height
                            else -> 0
                        }
                    )
                }
            }
        }
    }

    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}


/**
 * Sets the height offset of [scrollState] to the current value of the [heightOffset] animation.
 */
private fun updateHeightOffset(
    scrollState: TopAppBarState,
    heightOffset: AnimationScope<Float, AnimationVector1D>
) {

    scrollState.heightOffset = heightOffset.value
}

/**
 * Sets the height offset limit of the [scrollBehavior] state to the negated [heightOffsetLimit],
 * if it differs from the current one.
 */
private fun updateHeightOffsetLimit(
    scrollBehavior: TopAppBarScrollBehavior?,
    heightOffsetLimit: Float
) {
    val valueToSet = -heightOffsetLimit
    // Writes only when the value differs. With a null behavior, both the check and the write do
    // nothing.
    if (scrollBehavior?.state?.heightOffsetLimit != valueToSet) {
        scrollBehavior?.state?.heightOffsetLimit = valueToSet
    }
}

/**
 * Drags the [scrollBehavior] by the [delta] given.
 */
private fun dragHeightOffset(
    scrollBehavior: TopAppBarScrollBehavior,
    delta: Float
) {
    // The delta is added as is. In settleAppBar, "consumed" measures how much of a change the
    // state actually kept.
    scrollBehavior.state.heightOffset = scrollBehavior.state.heightOffset + delta
}

/**
 * With no behavior, the offset is zero and the bar keeps its full height.
 */
private fun currentHeightOffset(scrollBehavior: TopAppBarScrollBehavior?): Float =
    scrollBehavior?.state?.heightOffset ?: 0.0f

/**
 * Settles the app bar by flinging, in case the given velocity is large enough, and
 * snapping after the fling settles.
 */
suspend fun settleAppBar(
    state: TopAppBarState,
    velocity: Float,
    flingAnimationSpec: DecayAnimationSpec<Float>?,
    snapAnimationSpec: AnimationSpec<Float>?
): Velocity {
    // Check if the app bar is completely collapsed/expanded. If so, no need to settle the app bar,
    // and just return Zero Velocity.
    // Note that we don't check for 0f due to float precision with the collapsedFraction
    // calculation.
    if (state.collapsedFraction < 0.01f || state.collapsedFraction == 1f) {
        // Already fully expanded or collapsed. Nothing moves and no velocity is passed on.
        return Velocity.Zero
    }
    var remainingVelocity = velocity
    // In case there is an initial velocity that was left after a previous user fling, animate to
    // continue the motion to expand or collapse the app bar.
    if (flingAnimationSpec != null && abs(velocity) > 1f) {
        // The decay runs from zero, and only the per-frame change in value is applied to the
        // offset.
        var lastValue = 0f
        AnimationState(
            initialValue = 0f,
            initialVelocity = velocity
        )
            .animateDecay(flingAnimationSpec) {
                val delta = value - lastValue
                val initialHeightOffset = state.heightOffset
                state.heightOffset = initialHeightOffset + delta
                // Cancels once more than half a pixel of a step is not taken up, which happens
                // when the offset stops changing.
                val consumed = abs(initialHeightOffset - state.heightOffset)
                lastValue = value
                // Keeps the last frame's velocity. If no fling runs, the input velocity is
                // returned unchanged.
                remainingVelocity = this.velocity
                // avoid rounding errors and stop if anything is unconsumed
                if (abs(delta - consumed) > 0.5f) {
                    this.cancelAnimation()
                }
            }
    }
    // Snap if animation specs were provided.
    if (snapAnimationSpec != null) {
        // Snaps only when the bar is strictly between fully expanded (0) and fully collapsed (the
        // limit).
        if (state.heightOffset < 0 && state.heightOffset > state.heightOffsetLimit) {
                AnimationState(initialValue = state.heightOffset).animateTo(
                    if (state.collapsedFraction < 0.5f) {
                        0f
                    } else {
                        state.heightOffsetLimit
                    },
                    animationSpec = snapAnimationSpec
                ) { updateHeightOffset(state, this) }
        }
    }

    // Only the vertical component carries velocity.
    return Velocity(0f, remainingVelocity)
}
