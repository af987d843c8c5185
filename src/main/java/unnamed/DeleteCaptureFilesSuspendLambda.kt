/*
 * Deletes both files of a video capture result, first and then second; other CaptureResult kinds
 * fail the cast, and so does a pair element that is not a File.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import java.io.File

suspend fun deleteCaptureFilesSuspendLambda(option: CameraViewModel.Screen.Menu.CaptureResult) {
    (option as CameraViewModel.Screen.Menu.CaptureResult.VideoFile).files
        .let { files ->
            (files.first as File).let(DirectoryUtils::delete)
            (files.second as File).let(DirectoryUtils::delete)
        }
}
