/*
 * A pointer input handler with an empty body, so it reacts to no events.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

val EmptyPointerInputHandler: PointerInputEventHandler = PointerInputEventHandler {}
