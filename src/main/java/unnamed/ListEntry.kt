package unnamed

/**
 * A palette category of the camera I panel.
 */
data class ListEntry(val id: Long, val name: String)
