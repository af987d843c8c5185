/*
 * Hosts an inflated camera layout in Compose and passes its camera view to the controller.
 * Lifecycle events open and close the view, and the factory's assignment re-keys both effects.
 */
package unnamed

import com.solvavan.riza.R

import android.view.View
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.otaliastudios.cameraview.CameraView

@Composable
fun SegmentationCamera(
    controller: CameraController,
    modifier: Modifier = Modifier
) {
    // Throws for any other controller type; passing this check smart-casts controller so that its
    // cameraView can be set below.
    require(controller is PhotoCapturer)

    val cameraView = remember { mutableStateOf<CameraView?>(null) }
    LaunchedEffect(controller, cameraView.value) {
        controller.cameraView = cameraView.value
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // When the view arrives, the old observer is removed and a new one is added; the lifecycle
    // replays events up to its current state, so an already resumed screen still opens the camera.
    DisposableEffect(lifecycleOwner, cameraView.value) {
        val observer = CameraLifecycleObserver(cameraView)
        lifecycleOwner.lifecycle.addObserver(observer)
        ObserverDisposable(lifecycleOwner, observer)
    }

    AndroidView(
        factory = { context ->
            val cameraPreview = View.inflate(context, R.layout.fragment_camera, null)
            cameraView.value = cameraPreview.findViewById(R.id.cameraView) as CameraView
            cameraPreview
        },
        modifier = modifier
    )
}

/**
 * Remembers a PhotoCapturer bound to the current activity.
 */
@Composable
fun rememberCameraController(
    preferBitmap: Boolean
): CameraController {
    val activity = checkNotNull(LocalActivity.current)
    val controller = remember {
        PhotoCapturer(activity)
    }
    // Set on every recomposition, while remember keeps one controller for as long as this call
    // stays composed.
    controller.preferBitmap = preferBitmap
    return controller
}
