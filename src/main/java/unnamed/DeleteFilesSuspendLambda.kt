/*
 * Deletes every file of an ImageFiles grid stage in order and ignores each failed delete; other
 * stage kinds fail the cast.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
suspend fun deleteFilesSuspendLambda(option: CameraViewModel.Screen.Menu.GridsStage) {
    for (file in (option as CameraViewModel.Screen.Menu.GridsStage.ImageFiles).files) {
        file.delete()
    }
}
