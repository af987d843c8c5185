package unnamed

/**
 * A frame (template) of the video editor, listed under categoryId; url is its archive.
 */
data class VideoEditorFrameEntity(
    @JvmField val id: Long,
    @JvmField val categoryId: Long,
    @JvmField val name: String,
    @JvmField val preview: String,
    @JvmField val url: String,
    @JvmField val productInfo: ProductInfo
)
