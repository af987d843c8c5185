package unnamed

/**
 * A cutout camera sticker ready to place: its ids, its place in its category and its image in the
 * material archive.
 */
data class CameraSticker(
    val id: Long,
    val stickerId: Long,
    val order: Long,
    val source: ImageSource.EffectFileRef,
) {
    fun id(): Long = id
}
