package unnamed

/**
 * What the camera shoots. The order matters: capture logs name the modes by ordinal.
 */
enum class CameraScreenMode {
    Picture,
    Video,
    LivePhoto
}
