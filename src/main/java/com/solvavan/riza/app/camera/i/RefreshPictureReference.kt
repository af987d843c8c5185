/*
 * Wraps CameraViewModel.refreshRecentPicture as a no-argument function for use as a callback.
 */
package com.solvavan.riza.app.camera.i

import com.solvavan.riza.presentation.camera.CameraViewModel

class RefreshPictureReference(
    private val receiver: CameraViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.refreshRecentPicture()
    }
}
