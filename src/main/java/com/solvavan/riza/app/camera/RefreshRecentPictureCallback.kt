package com.solvavan.riza.app.camera

import unnamed.CameraViewModel

class RefreshRecentPictureCallback(private val receiver: Any?) : () -> Unit {
    /**
     * Fails with a cast error if the receiver is not a CameraViewModel.
     */
    override fun invoke() = (receiver as CameraViewModel).refreshRecentPicture()
}
