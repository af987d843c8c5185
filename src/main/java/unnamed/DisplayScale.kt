package unnamed

/**
 * The face stickers' design frame (1080 wide): the eye distance, in its pixels, of the face a
 * sticker is drawn for, so a found face's eye distance over it is the sticker's scale.
 */
object DisplayScale {
    fun scale(): Float = 216f
}
