package unnamed

/**
 * The camera's settings: [Config.CameraMode] is the mode the camera opens in, the same modes as
 * [CameraScreenMode].
 */
object CameraPipeline {
    object Config {
        typealias CameraMode = CameraScreenMode
    }
}
