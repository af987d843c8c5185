package unnamed

/**
 * A purchase made through Google Play, as TrackGooglePlayPurchaseWorker hands it on; time is the
 * purchase time in milliseconds.
 */
data class GooglePlayPurchase(
    val token: String?,
    val order: String?,
    val sku: String?,
    val time: Long
)
