package unnamed

/**
 * A collage layout offered for an image count: its layout drawable, which is also the id the
 * puzzle view builds the layout from and what the layouts row shows while it is chosen, and the
 * icon the row shows otherwise.
 */
data class ImageEntry(val layoutRes: Int, val iconRes: Int)
