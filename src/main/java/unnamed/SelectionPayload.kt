package unnamed

/**
 * The change payload that rebinds only a row's selection mark.
 */
object SelectionPayload {
    /** The same payload under the name the frame list's diff (`FrameItemAdapter$1`) returns it by. */
    @JvmField
    val CHANGED = this
}
