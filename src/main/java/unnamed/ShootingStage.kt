package unnamed

/**
 * A grid shot taking its photos: the shots planned so far.
 */
data class ShootingStage(val planned: List<PlannedShot>) : CaptureStage {
    /** The shots whose jobs the merge waits for (CategoryItemsCollector). */
    val items: List<PlannedShot> get() = planned
}
