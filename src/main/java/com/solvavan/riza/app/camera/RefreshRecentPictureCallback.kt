package com.solvavan.riza.app.camera

import unnamed.CameraViewModel
import unnamed.FunctionReference

class RefreshRecentPictureCallback(
    receiver: Any?
) : FunctionReference(
    0,
    receiver,
    CameraViewModel::class.java,
    "refreshRecentPicture",
    "refreshRecentPicture()V",
    0
), () -> Unit {
    /**
     * Fails with a cast error if the receiver is not a CameraViewModel.
     */
    override fun invoke() = (receiver as CameraViewModel).refreshRecentPicture()
}
