/*
 * Loops for as long as the pointer scope stays active. When the modifier check allows it, each
 * scroll-wheel event becomes a zoom factor reported at the pointer position, and the handled
 * change is consumed.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerKeyboardModifiers

suspend fun detectScrollZoom(scope: PointerInputScope, isEnabled: (PointerKeyboardModifiers) -> Boolean, onZoom: (zoom: Float, centroid: Offset) -> Unit) {
    scope.awaitPointerEventScope {
        while (true) {
            val event = awaitPointerEvent()
            val down = event.type == PointerEventType.Scroll
            if (!down) {
                continue
            }
            val isEnabled = isEnabled(event.keyboardModifiers)
            if (!isEnabled) {
                continue
            }
            val input = event.changes[0]
            // Each scroll unit changes the zoom by 30 percent, with the sign flipped so scrolling
            // up zooms in: a delta of -1 gives 1.3, a delta of 1 gives 0.7, and a delta of 5 gives
            // -0.5, which is clamped to 0.66.
            val zoom = (1f + 0.3f * -input.scrollDelta.y).coerceIn(0.66f, 1.5f)
            // A zero vertical delta gives exactly 1, so the event is skipped without being
            // consumed.
            if (zoom == 1f) {
                continue
            }
            onZoom(zoom, input.position)
            input.consume()
        }
    }
}
