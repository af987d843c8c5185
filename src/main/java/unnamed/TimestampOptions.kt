package unnamed

/**
 * A timestamp style of the camera: option.type is 0 for a text stamp and 1 for an image stamp;
 * cutout its cut-out tip.
 */
data class TimestampOptions(
    val option: TimestampOption,
    val preview: String,
    val url: String,
    val productInfo: ProductInfo,
    val cutout: CutoutOptions = CutoutOptions(),
) {
    data class TimestampOption(val type: Int, val timestampId: Long) {
        /** The stamp's id: a timestamp's timestampId or a watermark's watermarkId. */
        val id: Long get() = timestampId
    }
}
