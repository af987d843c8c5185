package unnamed

/**
 * The face tracker's shared state: where the face-tracking model file lies.
 */
object FaceTracker {
    @Volatile
    private var modelPath: String? = null

    @JvmStatic
    fun setModelPath(path: String) {
        modelPath = path
    }

    @JvmStatic
    fun getModelPath(): String? = modelPath
}
