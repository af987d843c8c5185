/*
 * Undoes an eyedropper registration when a Compose disposable effect leaves. It keeps the view and
 * the callback that was added to it, and dispose takes that callback out of the view's callback
 * collection.
 */
package com.solvavan.riza.app.background.frame2;

import androidx.compose.runtime.DisposableEffectResult;

import com.mellarel.riza.library.draw.EyedropperView;

import java.util.Collection;

import unnamed.EyedropperCallback;

public final class Frame2OverlayColorsKt$Frame2OverlayColorPalette$lambda$6$0$$inlined$onDispose$1 implements DisposableEffectResult {
    public final EyedropperView $this_addEyedropperCallback$inlined;
    public final EyedropperCallback $callback;

    public Frame2OverlayColorsKt$Frame2OverlayColorPalette$lambda$6$0$$inlined$onDispose$1(EyedropperView eyedropperView, EyedropperCallback eyedropperCallback) {
        this.$this_addEyedropperCallback$inlined = eyedropperView;
        this.$callback = eyedropperCallback;
    }

    /**
     * The callback is taken out before release, so the released view no longer keeps it in its
     * collection.
     */
    @Override
    public final void dispose() {
        ((Collection) this.$this_addEyedropperCallback$inlined.getCallbacks()).remove(this.$callback);
        // Then the picker stops and lets its picture go.
        this.$this_addEyedropperCallback$inlined.release();
    }
}
