/*
 * Moshi-mapped background color product whose direction defaults to 0 when absent; the generated
 * adapter requires every other field in the JSON.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackgroundColorData(
    @Json(name = "color")
    val color: List<String>,
    @Json(name = "direction")
    val direction: Int = 0,
    @Json(name = "productType")
    val productType: Int,
    @Json(name = "productId")
    val productId: String,
    @Json(name = "productName")
    val productName: String,
    @Json(name = "price")
    val price: Float,
    @Json(name = "originPrice")
    val originPrice: Float,
    @Json(name = "isUnlock")
    val isUnlock: Int,
)
