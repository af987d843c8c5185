/*
 * Compose lifecycle effect result that, when the owner pauses or the effect is disposed, passes
 * false to the stored callback; the scope argument is accepted but not kept.
 */
package com.solvavan.riza.app.background.face;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

import kotlin.jvm.functions.Function1;

public final class FaceFragmentKt$FaceRetouch$lambda$0$0$0$$inlined$onPauseOrDispose$1 implements LifecyclePauseOrDisposeEffectResult {
    public final Function1 callback;

    public FaceFragmentKt$FaceRetouch$lambda$0$0$0$$inlined$onPauseOrDispose$1(Function1 callback, LifecycleResumePauseEffectScope scope) {
        this.callback = callback;
    }

    @Override
    public final void runPauseOrOnDisposeEffect() {
        this.callback.invoke(Boolean.FALSE);
    }
}
