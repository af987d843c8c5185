package unnamed

import com.duowan.vnnlib.VNN

/**
 * Holds whether the face-tracking model file is ready; FaceDataFinderInitializer tells it once the
 * copy at the app's start is over.
 */
object FaceDataHolder {
    @Volatile
    private var modelFileReady = false

    @JvmStatic
    fun onModelFileReady() {
        modelFileReady = true
    }

    @JvmStatic
    fun isModelFileReady(): Boolean = modelFileReady

    /** A handle of the VNN face detector (FaceLandmarkDetector), 0 while the model is not ready. */
    @JvmStatic
    fun createHandle(): Int = if (modelFileReady) VNN.createFace() else 0

    @JvmStatic
    fun destroyHandle(handle: Int) {
        VNN.destroyFace(handle)
    }
}
