package unnamed

/** What the camera shoots, under the name the camera screens use. */
typealias CameraMode = CameraScreenMode
