/*
 * Moshi JSON model of timestamp text styling: font, font color, blend mode, stroke, shadow, format
 * type and position type.
 */
package com.solvavan.riza.data.data

import unnamed.BlendModes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field has a default, so keys absent from the JSON take them; the nullable font, stroke and
 * shadow values stay null when absent.
 */
@JsonClass(generateAdapter = true)
data class CameraTimestampDetailData(
    @Json(name = "fontFilename") val fontFilename: String? = null,
    @Json(name = "fontColor") val fontColor: String = "#000",
    @Json(name = "blendMode") val blendMode: String = BlendModes.BlendMode2.Normal.key(),
    @Json(name = "formatType") val formatType: Int = 1,
    @Json(name = "strokeColor") val strokeColor: String? = null,
    @Json(name = "strokeSize") val strokeSize: Float = 0f,
    @Json(name = "shadowColor") val shadowColor: String? = null,
    @Json(name = "shadowSize") val shadowSize: Float = 0f,
    @Json(name = "posType") val posType: Int = 1
)
