package unnamed

/**
 * A filter a panel should scroll to; null scrolls to the start of the list.
 */
data class ScrollTarget(val key: CameraFilterEntity.Key?)
