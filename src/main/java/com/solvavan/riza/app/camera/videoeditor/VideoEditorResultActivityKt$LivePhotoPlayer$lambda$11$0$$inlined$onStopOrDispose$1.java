/*
 * Pauses the live photo ExoPlayer when the lifecycle stops or the effect is disposed, so playback
 * halts while the screen is not started.
 */
package com.solvavan.riza.app.camera.videoeditor;

import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult;
import androidx.media3.exoplayer.ExoPlayer;

public final class VideoEditorResultActivityKt$LivePhotoPlayer$lambda$11$0$$inlined$onStopOrDispose$1 implements LifecycleStopOrDisposeEffectResult {
    public final ExoPlayer $player;

    public VideoEditorResultActivityKt$LivePhotoPlayer$lambda$11$0$$inlined$onStopOrDispose$1(LifecycleStartStopEffectScope lifecycleStartStopEffectScope, ExoPlayer exoPlayer) {
        this.$player = exoPlayer;
    }

    @Override // androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
    public final void runStopOrDisposeEffect() {
        // This only pauses and does not release, so the same player can resume after a later
        // start.
        this.$player.pause();
    }
}
