/*
 * Pauses the video ExoPlayer when the lifecycle stops or the effect is disposed, so nothing plays
 * while the screen is not started.
 */
package com.solvavan.riza.app.camera.videoeditor;

import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult;
import androidx.media3.exoplayer.ExoPlayer;

public final class VideoEditorResultActivityKt$VideoPlayer$lambda$1$0$$inlined$onStopOrDispose$1 implements LifecycleStopOrDisposeEffectResult {
    public final ExoPlayer $player;

    public VideoEditorResultActivityKt$VideoPlayer$lambda$1$0$$inlined$onStopOrDispose$1(LifecycleStartStopEffectScope lifecycleStartStopEffectScope, ExoPlayer exoPlayer) {
        this.$player = exoPlayer;
    }

    @Override // androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
    public final void runStopOrDisposeEffect() {
        // This only pauses and does not release, so the player keeps its state and can resume on
        // the next start.
        this.$player.pause();
    }
}
