/*
 * Supplies a pointer input handler whose body returns at once, so it reads no pointer events.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private object PointerNoOpHandlerA : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() = Unit
}
