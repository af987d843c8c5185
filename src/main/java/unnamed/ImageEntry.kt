package unnamed

/**
 * A collage layout offered for an image count: the layout id the puzzle view is built from and the
 * icon the layouts row shows for it.
 */
data class ImageEntry(val layoutRes: Int, val iconRes: Int)
