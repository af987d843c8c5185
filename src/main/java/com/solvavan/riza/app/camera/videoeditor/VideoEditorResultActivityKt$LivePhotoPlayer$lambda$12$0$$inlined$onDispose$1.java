/*
 * Releases the live photo ExoPlayer once its disposable effect leaves composition.
 */
package com.solvavan.riza.app.camera.videoeditor;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.media3.exoplayer.ExoPlayer;

public final class VideoEditorResultActivityKt$LivePhotoPlayer$lambda$12$0$$inlined$onDispose$1 implements DisposableEffectResult {
    public final ExoPlayer $player;

    public VideoEditorResultActivityKt$LivePhotoPlayer$lambda$12$0$$inlined$onDispose$1(ExoPlayer exoPlayer) {
        this.$player = exoPlayer;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // After release the player cannot be used again, so this must stay the last call made on
        // it.
        this.$player.release();
    }
}
