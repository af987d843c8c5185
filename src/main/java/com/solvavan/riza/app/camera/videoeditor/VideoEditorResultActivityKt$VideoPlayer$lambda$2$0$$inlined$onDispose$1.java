/*
 * Releases the video ExoPlayer when its disposable effect leaves composition.
 */
package com.solvavan.riza.app.camera.videoeditor;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.media3.exoplayer.ExoPlayer;

public final class VideoEditorResultActivityKt$VideoPlayer$lambda$2$0$$inlined$onDispose$1 implements DisposableEffectResult {
    public final ExoPlayer $player;

    public VideoEditorResultActivityKt$VideoPlayer$lambda$2$0$$inlined$onDispose$1(ExoPlayer exoPlayer) {
        this.$player = exoPlayer;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // This frees the player's resources, and a released player must not be used afterwards.
        this.$player.release();
    }
}
