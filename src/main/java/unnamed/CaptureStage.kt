package unnamed

/**
 * Where a grid shot (several photos merged into one) stands: ready for the first shot
 * (ReadyStage), shooting (ShootingStage, the shots planned so far) or merging the shot files
 * (MergingStage).
 */
sealed interface CaptureStage
