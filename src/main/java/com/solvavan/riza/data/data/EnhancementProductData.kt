/*
 * Moshi model of a purchasable product that converts itself into an IntentRequest. Its fields are
 * passed through in order, and the numeric vipProductType is mapped onto a period.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.IntentRequest

@JsonClass(generateAdapter = true)
data class EnhancementProductData(
    @Json(name = "productId") val productId: String,
    @Json(name = "productName") val productName: String,
    @Json(name = "productDesc") val productDesc: String? = null,
    @Json(name = "price") val price: String,
    @Json(name = "originPrice") val originPrice: String? = null,
    @Json(name = "vipProductType") val vipProductType: Int = 0,
) {
    fun toIntentRequest() = IntentRequest(
        productId,
        productName,
        productDesc,
        price,
        originPrice,
        when (vipProductType) {
            // vipProductType 1 gives Monthly and 2 gives Yearly; any other value, including the
            // default 0 when the key is missing, falls through to Points.
            1 -> IntentRequest.Period.Monthly
            2 -> IntentRequest.Period.Yearly
            else -> IntentRequest.Period.Points
        }
    )
}
