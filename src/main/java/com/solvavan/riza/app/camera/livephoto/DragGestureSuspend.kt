/*
 * Drives an animated drag on a DraggableState from a start offset to a target offset, then sets a
 * visibility flag to false once the drag has finished.
 */
package com.solvavan.riza.app.camera.livephoto

import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class DragGestureSuspend(
    private val startValue: Float,
    private val delegate: DraggableState,
    private val targetValue: Float,
    private val visibilityFlag: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The ref starts at startValue and holds the last offset applied, so each animation frame
        // drags only by its delta.
        val dragRef = Ref.FloatRef()
        dragRef.element = startValue
        delegate.drag(block = DragAnimateSuspend(dragRef.element, targetValue, dragRef))
        // This runs only if the drag returns normally, because a cancellation exception would skip
        // it.
        visibilityFlag.value = false
    }
}
