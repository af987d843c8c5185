/*
 * Pointer input handler whose body returns at once, reading no pointer events.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

object NoopPointerHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() = Unit
}
