package unnamed

/**
 * The face reshape panel of the video editor's menu: the selected reshape item and the handler
 * that selects another.
 */
data class FaceTypeConfig(@JvmField val selected: Int, @JvmField val callback: (Int) -> Unit)
