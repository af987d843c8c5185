package unnamed

/**
 * A camera filter that keeps the size of the frames it is drawn into, so the size of the
 * preview can be read back from the filters of the camera view.
 */
interface FrameSize {
    var width: Int
    var height: Int
}
