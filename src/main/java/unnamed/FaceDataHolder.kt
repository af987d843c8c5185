package unnamed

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
}
