/*
 * Moshi model for blend settings; a missing blendMode or transparency becomes overlay or 100.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Filter2BackgroundBlendDetailData(
    @Json(name = "blendMode") val blendMode: String = "overlay",
    @Json(name = "transparency") val transparency: Float = 100f,
    @Json(name = "color") val color: String,
)
