/*
 * Serves as the result of a lifecycle resume/pause effect: when the lifecycle pauses or the effect
 * leaves composition, runPauseOrOnDisposeEffect calls function with false.
 */
package com.solvavan.riza.app.background.face

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import kotlin.jvm.functions.Function1

private class OnPauseDisposeEffectResult(
    private val scope: LifecycleResumePauseEffectScope,
    private val function: Function1<Boolean, Unit>
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        function(false)
    }
}
