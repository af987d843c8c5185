package com.solvavan.riza.app.camera.livephoto

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.DragScope
import kotlin.jvm.internal.Ref

class DragAnimateSuspend(
    private val startValue: Float,
    private val targetValue: Float,
    private val dragRef: Ref.FloatRef
) : suspend (DragScope) -> Unit {
    override suspend fun invoke(scope: DragScope) {
        // Each animation step drags by the distance covered since the previous step.
        Animatable(startValue).animateTo(targetValue) {
            // dragRef must already hold startValue, or the first dragBy would include that gap as
            // an extra jump.
            scope.dragBy(value - dragRef.element)
            dragRef.element = value
        }
    }
}
