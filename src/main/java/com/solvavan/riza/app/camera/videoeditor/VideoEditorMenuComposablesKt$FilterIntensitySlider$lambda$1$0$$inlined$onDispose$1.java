/*
 * When the effect leaves composition, calls the onFinish callback held in a State with true. The
 * State is read at dispose time, so the newest callback runs, not the one captured when the effect
 * began.
 */
package com.solvavan.riza.app.camera.videoeditor;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

public final class VideoEditorMenuComposablesKt$FilterIntensitySlider$lambda$1$0$$inlined$onDispose$1 implements DisposableEffectResult {
    public final State $onFinish$inlined;

    public VideoEditorMenuComposablesKt$FilterIntensitySlider$lambda$1$0$$inlined$onDispose$1(State state) {
        this.$onFinish$inlined = state;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        ((Function1) this.$onFinish$inlined.getValue()).invoke(Boolean.TRUE);
    }
}
