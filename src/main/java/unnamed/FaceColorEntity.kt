package unnamed

/**
 * A skin colour of the face editor and of the camera's beauty.
 */
data class FaceColorEntity(
    val id: Long,
    val name: String,
    val preview: String,
    val url: String,
    val productInfo: ProductInfo,
) {
    /** The lock, under the name the camera's skin colours read it (FaceColorPresenter). */
    val details: ProductInfo get() = productInfo

    /** The archive of the skin colour. */
    val assetPath: String get() = url
}
