/*
 * Describes how a text watermark is drawn: textRect gives its box, the nullable font and text
 * fields may be absent, and missing rotation, opacity and alternation default to 0, 100 and 0.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextWatermarkDetailData(
    @Json(name = "textRect") val textRect: List<Float>,
    @Json(name = "fontId") val fontId: Long? = null,
    @Json(name = "fontFilename") val fontFilename: String? = null,
    @Json(name = "fontColor") val fontColor: String? = null,
    @Json(name = "defaultText") val defaultText: String? = null,
    @Json(name = "rotation") val rotation: Float = 0f,
    @Json(name = "opacity") val opacity: Float = 100f,
    @Json(name = "alternation") val alternation: Float = 0f
)
