package com.solvavan.riza.app.camera.videoeditor

import android.graphics.SurfaceTexture

import unnamed.VideoEditorViewModel

/**
 * Forwards each SurfaceTexture it receives to the view model's setPreviewSurface.
 */
class SurfaceTextureAdapter(
    private val receiver: VideoEditorViewModel,
) : (SurfaceTexture) -> Unit {
    override fun invoke(surfaceTexture: SurfaceTexture) {
        receiver.setPreviewSurface(surfaceTexture)
    }
}
