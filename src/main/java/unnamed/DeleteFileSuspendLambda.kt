/*
 * Deletes a grid cell's image file; File.delete signals failure only through its boolean, which is
 * ignored here.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
suspend fun deleteFileSuspendLambda(option: CameraViewModel.Screen.Menu.GridsStage.Cell.ImageFile) {
    option.file.delete()
}
