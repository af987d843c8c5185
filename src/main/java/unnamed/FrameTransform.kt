package unnamed

/**
 * The frame laid over the photo and its scale.
 */
data class FrameTransform(val frameId: Long, val scale: Float) {
    companion object {
        @JvmStatic
        fun withScale(transform: FrameTransform, scale: Float) = transform.copy(scale = scale)
    }
}
