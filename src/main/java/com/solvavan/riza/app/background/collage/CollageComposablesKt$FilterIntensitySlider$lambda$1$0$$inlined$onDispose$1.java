/*
 * Runs a stored callback when a Compose disposable effect ends. dispose reads the current
 * Function1 from the State at that moment, not the one present at construction, and invokes it
 * with Boolean.TRUE.
 */
package com.solvavan.riza.app.background.collage;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

public final class CollageComposablesKt$FilterIntensitySlider$lambda$1$0$$inlined$onDispose$1 implements DisposableEffectResult {
    public final State callbackState;

    public CollageComposablesKt$FilterIntensitySlider$lambda$1$0$$inlined$onDispose$1(State state) {
        this.callbackState = state;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        ((Function1) this.callbackState.getValue()).invoke(Boolean.TRUE);
    }
}
