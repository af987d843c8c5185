/*
 * Refreshes the recent picture of a receiver cast to CameraViewModel; other types throw.
 */
package com.solvavan.riza.app.camera

import com.solvavan.riza.presentation.camera.CameraViewModel

class RefreshRecentPictureCallback(private val receiver: Any?) : () -> Unit {
    override fun invoke() = (receiver as CameraViewModel).refreshRecentPicture()
}
