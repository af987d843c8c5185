package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

object NoOpPointerInputHandler : PointerInputEventHandler {
    /**
     * The body is empty, so no pointer events are ever read.
     */
    override suspend fun PointerInputScope.invoke() {}
}
