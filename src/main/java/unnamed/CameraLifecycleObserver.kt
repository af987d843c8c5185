/*
 * Opens, closes and destroys the camera view in step with lifecycle resume, pause and destroy. The
 * shared state is read at each event, so the observer acts on whatever view is held at that moment
 * and does nothing while it is null.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.otaliastudios.cameraview.CameraView

class CameraLifecycleObserver(
    private val cameraView: MutableState<CameraView?>
): DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        cameraView.value?.open()
    }

    override fun onPause(owner: LifecycleOwner) {
        cameraView.value?.close()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        cameraView.value?.destroy()
    }
}
