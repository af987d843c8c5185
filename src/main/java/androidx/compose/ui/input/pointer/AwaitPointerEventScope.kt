/*
 * Defines a Density-extending scope for suspending pointer handling, where awaitPointerEvent
 * yields the next event for a given pass and currentEvent holds the latest one.
 */
package androidx.compose.ui.input.pointer

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

interface AwaitPointerEventScope : Density {
    val viewConfiguration: ViewConfiguration

    suspend fun awaitPointerEvent(pass: PointerEventPass = PointerEventPass.Main): PointerEvent

    val currentEvent: PointerEvent

    val size: IntSize

    val extendedTouchPadding: Size
        get() = Size.Zero

    /**
     * These defaults run block at once and leave timeMillis unused.
     */
    suspend fun <T> withTimeout(timeMillis: Long, block: suspend AwaitPointerEventScope.() -> T): T = block()

    suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend AwaitPointerEventScope.() -> T): T? = block()
}
