package unnamed

/**
 * A grid shot waiting for its first photo.
 */
data object ReadyStage : CaptureStage
