/*
 * Deletes the file of an image capture result; any other CaptureResult kind fails the cast with
 * ClassCastException.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
suspend fun captureResultSuspendLambda(option: CameraViewModel.Screen.Menu.CaptureResult) {
    DirectoryUtils.delete((option as CameraViewModel.Screen.Menu.CaptureResult.ImageFile).file)
}
