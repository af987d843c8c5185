package unnamed

/**
 * An entry of the timestamp and watermark list: the overlay it applies, its preview and the
 * archive loading it downloads.
 */
data class OverlayItem(val overlay: OverlayImage, val preview: String, val url: String, val productInfo: ProductInfo)
