package unnamed

/**
 * Asks the video editor to seek to [positionMs] on the timeline.
 */
data class SeekEvent(@JvmField val positionMs: Long)
