/*
 * Detects pan, zoom and rotation gestures in Compose pointer input and reports them as
 * TransformState messages on a channel. Each change is checked for touch slop, and a drag counts
 * only if onSwipe accepts its pan. After slop it sends TransformStarted, then one TransformSample
 * per event with the change, and consumes moved pointers. Velocity is tracked for the first
 * pointer down only, and calculateVelocity turns NaN results into zero.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.channels.SendChannel
import kotlin.math.PI
import kotlin.math.abs

/**
 * Handles one gesture per call, from the first down until every pointer lifts or the gesture is
 * canceled; the caller loops to handle more.
 */
suspend fun AwaitPointerEventScope.detectTransformGestures(
    panZoomLock: Boolean,
    updateState: SendChannel<TransformState>,
    onSwipe: (spinOffset: Offset) -> Boolean,
    tracker: VelocityTracker
) {
    awaitTransformGestures(
        panZoomLock, updateState, onSwipe
    , tracker)
}

fun calculateVelocity(tracker: VelocityTracker, maximumVelocity: Velocity) : Velocity {
    return calculateVelocityOrDefault(tracker, maximumVelocity)
}

/**
 * The tracker may return NaN after too few samples; replacing it with zero keeps later fling maths
 * finite.
 */
private fun calculateVelocityOrDefault(tracker: VelocityTracker, maximumVelocity: Velocity) : Velocity {
    var velocity = tracker.calculateVelocity(maximumVelocity)
    // If either component is NaN, the result is zero.
    if (velocity.x.isNaN() || velocity.y.isNaN()) velocity = Velocity.Zero
    return velocity
}

private suspend fun AwaitPointerEventScope.awaitTransformGestures(
    panZoomLock: Boolean,
    updateState: SendChannel<TransformState>,
    onSwipe: (spinOffset: Offset) -> Boolean,
    tracker: VelocityTracker
) {
    var rotation = 0f
    var zoom = 1f
    var pan = Offset.Zero
    var pastTouchSlop = false
    var lockedToPanZoom = false
    // Also starts on a down that is already consumed; only later events are checked for
    // consumption.
    val id = awaitFirstDown(requireUnconsumed = false).id

    do {
        val event = awaitPointerEvent()
        // Any consumed change, for example by a child handler, cancels the whole gesture.
        val canceled = event.changes.any { it.isConsumed }
        if (!canceled) {
            // track pointer event timing of the first pointer
            event.changes.forEach {
                // Only the first pointer's movement is fed to the tracker, so extra fingers don't
                // skew the velocity.
                if (it.id == id) tracker.addPointerInputChange(it)
            }
            // process events
            val zoomChange = event.calculateZoom()
            val rotationChange = event.calculateRotation()
            val panChange = event.calculatePan()

            // Before slop, changes add up so slow movement spread over many events still adds up
            // to pass the threshold.
            if (!pastTouchSlop) {
                zoom *= zoomChange
                rotation += rotationChange
                pan += panChange

                val centroidSize = event.calculateCentroidSize(useCurrent = false)
                // Turns the zoom factor into pixels at the pointer spread; zoom 1.1 with centroid
                // size 100 gives 10.
                val zoomMotion = abs(1 - zoom) * centroidSize
                // Arc length of the rotation in pixels: 10 degrees at centroid size 100 is about
                // 17.5.
                val rotationMotion = abs(rotation * PI.toFloat() * centroidSize / 180f)
                val panMotion = pan.getDistance()
                val pointerType = event.changes[0].type
                val slop = touchSlopFor(viewConfiguration, pointerType)

                // A second pointer passes slop at once. Because && binds tighter than ||, onSwipe
                // runs only when the pan exceeds slop and no earlier test matched.
                if (event.changes.size > 1 ||
                    zoomMotion > slop ||
                    rotationMotion > slop ||
                    panMotion > slop && onSwipe(panChange)
                ) {
                    pastTouchSlop = true
                    // With panZoomLock, a gesture whose rotation stayed below slop at this moment
                    // has rotation ignored until it ends.
                    lockedToPanZoom = panZoomLock && rotationMotion < slop
                    updateState.trySend(TransformState.TransformStarted)
                }

            }

            if (pastTouchSlop) {
                val centroid = event.calculateCentroid(useCurrent = false)
                val effectiveRotation = if (lockedToPanZoom) 0f else rotationChange
                // Zoom or rotation changes are sent without asking onSwipe; a change that is pan
                // only is sent only if onSwipe accepts it.
                if (effectiveRotation != 0f ||
                    zoomChange != 1f ||
                    panChange != Offset.Zero && onSwipe(panChange)
                ) {
                    updateState.trySend(TransformState.TransformSample(zoomChange, panChange, effectiveRotation, centroid))
                }
                // Moved pointers are consumed so parent handlers see the gesture as taken.
                event.changes.forEach {
                    if (it.positionChanged()) {
                        it.consume()
                    }
                }
            }
        } else {
            // canceled: velocity Zero
            updateState.trySend(TransformState.TransformDuration(Velocity.Zero))
        }
        // a consumed final pass ends the gesture only before touch slop was passed
        val finalEvent: PointerEvent =
            awaitPointerEvent(PointerEventPass.Final)
        // Consumption after slop is ignored, since this handler's own consume calls would
        // otherwise end it.
        val endCanceled = finalEvent.changes.any { it.isConsumed } && !pastTouchSlop
    } while (!canceled && !endCanceled && event.changes.any { it.pressed })
}

/**
 * Mouse slop is the touch slop scaled by the ratio of two fixed Dp values, about 0.0069, so a
 * mouse passes slop after a very small movement.
 */
private fun touchSlopFor(viewConfiguration: ViewConfiguration, type: PointerType) : Float {
    return if (type == PointerType.Mouse) {
        viewConfiguration.touchSlop * (Dp(9f / 72) / Dp(18f))
    } else {
        viewConfiguration.touchSlop
    }
}
