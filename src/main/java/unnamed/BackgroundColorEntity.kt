package unnamed

/**
 * Both fields take part in equals; product falls back to ProductInfo.empty().
 */
data class BackgroundColorEntity(
    val info: BackgroundStyle.SolidBackground,

    val product: ProductInfo = ProductInfo.empty()
)
