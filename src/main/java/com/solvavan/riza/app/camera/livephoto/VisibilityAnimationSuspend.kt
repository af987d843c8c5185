/*
 * Animates a Float Animatable toward 1 or 0 depending on two Boolean states. When it hides, it
 * also reports the long-press hint as shown if the screen still wants that hint.
 */
package com.solvavan.riza.app.camera.livephoto

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import unnamed.CoverPickerViewModel.Screen as ScreenState

class VisibilityAnimationSuspend(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val screenState: ScreenState,
    private val isRepeating: MutableState<Boolean>,
    private val visibilityFlag: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When repeating is on, the target is always 1 and the visibility flag is left untouched.
        if (isRepeating.value) {
            animatable.animateTo(1f)
        } else if (visibilityFlag.value) {
            // Clearing the flag first makes the show one-shot, so the next non-repeating run
            // animates to 0.
            visibilityFlag.value = false
            animatable.animateTo(1f)
        } else {
            animatable.animateTo(0f)
            // Because animateTo suspends until it finishes, the hint is reported only after the
            // fade to 0 completes.
            if (screenState.showLongPressHint) {
                screenState.onLongPressHintShown()
            }
        }
    }
}
