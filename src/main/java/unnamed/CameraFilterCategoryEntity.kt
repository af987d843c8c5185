package unnamed

/**
 * A category of the camera's filter (type 1) or face sticker (type 2) panel.
 */
data class CameraFilterCategoryEntity(val state: Int, val id: Long, val name: String, val type: Int)
