/*
 * A player listener that sets a Compose state to true once playback reaches the ready state, so
 * the UI can react when the live photo can play.
 */
package com.solvavan.riza.app.camera.videoeditor;

import androidx.compose.runtime.MutableState;
import androidx.media3.common.Player;

public final class VideoEditorResultActivityKt$LivePhotoPlayer$player$1$1$1 implements Player.Listener {
    public final MutableState<Boolean> $isReadyState;

    public VideoEditorResultActivityKt$LivePhotoPlayer$player$1$1$1(MutableState<Boolean> mutableState) {
        this.$isReadyState = mutableState;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int state) {
        Player.Listener.super.onPlaybackStateChanged(state);
        // Only STATE_READY touches the flag. Idle, buffering or ended states never set it back to
        // false, so once true it stays true.
        if (state == Player.STATE_READY) {
            this.$isReadyState.setValue(true);
        }
    }
}
