package unnamed

/**
 * A product offered for purchase on the enhancement screen, with the period it buys.
 */
data class IntentRequest(
    val productId: String,
    val productName: String,
    val productDesc: String?,
    val price: String,
    val originPrice: String?,
    val period: Period,
) {
    enum class Period { Monthly, Yearly, Points }
}
