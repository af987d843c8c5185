package unnamed

/**
 * A frame category of the frame panel: the server's categories, and Long.MIN_VALUE for the
 * favourite frames. A smart category's locked frames are still applied (saving asks for pro);
 * meta.style is the server's type, the look of its frames' tiles.
 */
data class FrameCategory(
    val id: Long,
    val name: String,
    val isSmart: Boolean,
    val meta: Meta = Meta(0),
) {
    data class Meta(val style: Int)
}
