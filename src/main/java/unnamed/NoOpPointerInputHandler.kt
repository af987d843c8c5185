/*
 * Pointer input handler with an empty body: it reads no pointer events and returns at once.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

object NoOpPointerInputHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
    }
}
