/*
 * Recognizes press, tap, long press, double tap and a one-finger quick zoom (a second press held
 * and dragged vertically) from raw pointer input, reporting each through the callbacks passed to
 * detectGestures. Each gesture starts at a first down: a long-press timeout that expires ends it
 * as a long press, otherwise the first up opens a window for a second down. Without a second down
 * it is a tap; with a nearby second down, vertical drag distance becomes zoom factors via
 * zoomFactor and zoomScale, and a quick lift without a drag becomes a double tap.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitVerticalTouchSlopOrCancellation
import androidx.compose.foundation.gestures.verticalDrag
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.util.fastAny
import androidx.compose.ui.util.fastForEach
import kotlin.math.abs
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.TimeSource

internal fun PointerInputScope.isWithinTouchSlop(
    firstDown: PointerInputChange,
    secondDown: PointerInputChange,
): Boolean = isWithinMinTouchTarget(firstDown, secondDown)

/**
 * True only when the second press lies strictly inside the minimum touch target on both axes; for
 * example, with a 48×48 px target, a delta of (30, -50) fails because |−50| ≥ 48.
 */
internal fun PointerInputScope.isWithinMinTouchTarget(
    firstDown: PointerInputChange,
    secondDown: PointerInputChange,
): Boolean {
    // The size is converted to pixels here, so both the comparison and the width and height limits
    // are in pixels.
    val slop = viewConfiguration.minimumTouchTargetSize.toSize()
    return (secondDown.position - firstDown.position).let { abs(it.x) < slop.width && abs(it.y) < slop.height }
}

private suspend fun AwaitPointerEventScope.awaitSecondDown(
    firstUp: PointerInputChange,
): PointerInputChange? = awaitSecondDownInTime(firstUp)

/**
 * Returns null when no qualifying down arrives within the double-tap timeout, which is measured
 * from the start of this call.
 */
private suspend fun AwaitPointerEventScope.awaitSecondDownInTime(
    firstUp: PointerInputChange,
): PointerInputChange? = withTimeoutOrNull(viewConfiguration.doubleTapTimeoutMillis) {
    // Downs earlier than this are skipped and the loop waits for another one; for example, with
    // the first up at 1000 ms and a 40 ms minimum, a down at 1020 ms is discarded.
    val minUptime = firstUp.uptimeMillis + viewConfiguration.doubleTapMinTimeMillis
    var event: PointerInputChange
    do {
        event = awaitFirstDown(requireUnconsumed = true, pass = PointerEventPass.Main)
    } while (event.uptimeMillis < minUptime)
    event
}

private fun zoomScale(change: PointerInputChange): Float = zoomFactor(change.positionChange().y)

/**
 * Maps a vertical pixel delta to a multiplicative zoom step: dy = 25 gives 1.1, dy = 300 gives 2.2
 * clamped to 2, and dy = -300 gives -0.2 clamped to 0.1, so the result is never zero or negative.
 */
private fun zoomFactor(dy: Float): Float {
    return (1f + dy * 0.004f).coerceIn(0.1f, 2f)
}

private suspend fun AwaitPointerEventScope.awaitAllReleased() {
    consumeUntilReleased()
}

/**
 * Consumes every change of every event, including the final event in which the last pointer lifts,
 * so no other detector sees the rest of this gesture.
 */
private suspend fun AwaitPointerEventScope.consumeUntilReleased() {
    var event: PointerEvent
    do {
        event = awaitPointerEvent()
        event.changes.fastForEach { it.consume() }
    } while (event.changes.fastAny { it.pressed })
}

internal suspend fun PointerInputScope.detectGestures(
    onPress: (Offset) -> Unit,
    onTap: ((Offset) -> Unit)?,
    onLongPress: ((Offset) -> Unit)?,
    onDoubleTap: ((Offset) -> Unit)?,
    onZoom: ((ZoomEvent) -> Unit)?,
) = detectGesturesInScope(onPress, onTap, onLongPress, onDoubleTap, onZoom)

private suspend fun PointerInputScope.detectGesturesInScope(
    onPress: (Offset) -> Unit,
    onTap: ((Offset) -> Unit)?,
    onLongPress: ((Offset) -> Unit)?,
    onDoubleTap: ((Offset) -> Unit)?,
    onZoom: ((ZoomEvent) -> Unit)?,
) = awaitEachGesture {
    // When every optional callback is null, the code waits for one down on the Final pass without
    // consuming it and returns without calling onPress.
    if (onTap == null && onLongPress == null && onDoubleTap == null && onZoom == null) {
        awaitFirstDown(pass = PointerEventPass.Final)
        return@awaitEachGesture
    }

    // Consuming the first down right away keeps other detectors from claiming it; onPress then
    // fires before the code knows which gesture this will become.
    val firstDown = awaitFirstDown()
    firstDown.consume()
    onPress(firstDown.position)

    val firstUp = try {
        val longPressTimeout = if (onLongPress != null) {
            viewConfiguration.longPressTimeoutMillis
        } else {
            // Halving Long.MAX_VALUE stands in for no timeout, so a press with no long-press
            // handler never reaches the catch branch.
            Long.MAX_VALUE / 2
        }
        withTimeout(longPressTimeout) {
            waitForUpOrCancellation()
        }.also { it?.consume() }
    } catch (e: PointerEventTimeoutCancellationException) {
        // The timeout firing while the finger is still down counts as a long press; the remaining
        // events are then consumed until every pointer is released.
        onLongPress?.invoke(firstDown.position)
        awaitAllReleased()
        return@awaitEachGesture
    }

    // A cancelled first press, one that waitForUpOrCancellation reports as null, ends the gesture
    // with no tap.
    firstUp ?: return@awaitEachGesture
    val secondDown = if (onDoubleTap != null) awaitSecondDown(firstUp) else null
    // The mark starts after the second down has arrived, so the double-tap checks below measure
    // how long the second press lasts, not the gap between the two taps.
    val quickZoomStarter = TimeSource.Monotonic.markNow()
    secondDown?.consume()

    if (secondDown == null) {
        onTap?.invoke(firstUp.position)
        return@awaitEachGesture
    } else if (!isWithinTouchSlop(firstUp, secondDown)) {
        // A second down outside the touch target around the first up ends the gesture without
        // firing a tap or a double tap.
        return@awaitEachGesture
    } else if (onZoom == null) {
        // Without zoom, a quick second tap that lifts counts as a double tap
        val secondUp = waitForUpOrCancellation()
        if (secondUp != null) {
            secondUp.consume()
            // A second press held longer than the double-tap timeout before it lifts fires
            // nothing.
            if (quickZoomStarter.elapsedNow() < viewConfiguration.doubleTapTimeoutMillis.milliseconds) {
                onDoubleTap?.invoke(secondDown.position)
            }
        }
        return@awaitEachGesture
    }

    // Once vertical movement passes touch slop, the overshoot past slop gives the first zoom step;
    // a null result means the pointer lifted or the movement was consumed before slop was crossed.
    val vertical = awaitVerticalTouchSlopOrCancellation(secondDown.id) { change, over ->
        val scale = zoomFactor(over)
        onZoom(ZoomEvent.Zooming(secondDown.position, scale))
        change.consume()
    }
    // The gesture is reported as a double tap only if the second press ended within the timeout.
    if (vertical == null) {
        // No vertical drag: a quick second tap counts as a double tap
        if (quickZoomStarter.elapsedNow() < viewConfiguration.doubleTapTimeoutMillis.milliseconds) {
            onDoubleTap?.invoke(secondDown.position)
        }
        return@awaitEachGesture
    } else {
        // Each later vertical movement of the second pointer sends one zoom step based on that
        // movement's own y delta, so the factors are relative to the previous event.
        verticalDrag(secondDown.id) { change ->
            val scale = zoomScale(change)
            onZoom(ZoomEvent.Zooming(secondDown.position, scale))
            change.consume()
        }
    }
    // Reached only after a vertical drag ends, so listeners get a stop event only for zooms that
    // actually started.
    onZoom(ZoomEvent.QuickZoomStopped)
}
