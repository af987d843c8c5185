package unnamed

/**
 * A font of the text tool's font list. [key] is the URL of its package; [needsDownload] is set
 * while the package is not in the text file cache yet.
 */
data class TextFontItem(
    val fontId: Long,
    val previewUrl: String,
    val key: String,
    val maxTextSizePercent: Float,
    val product: ProductInfo = ProductInfo.empty(),
) {
    var needsDownload: Boolean = false
}
