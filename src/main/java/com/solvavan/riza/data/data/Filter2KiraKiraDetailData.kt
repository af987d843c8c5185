/*
 * Sparkle shape settings decoded by Moshi; shapeSize and shapeQuantity have no defaults, so the
 * JSON must supply them, while image and color fall back to null.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Filter2KiraKiraDetailData(
    @Json(name = "image")
    val image: String? = null,
    @Json(name = "shapeSize")
    val shapeSize: Float,
    @Json(name = "shapeQuantity")
    val shapeQuantity: Float,
    @Json(name = "color")
    val color: String? = null
)
