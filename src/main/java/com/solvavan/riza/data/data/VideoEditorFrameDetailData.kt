/*
 * Moshi parses frame layout data here: a border image, width and height scales, a
 * centralPointScale list and a rotation. When the JSON omits filterId it defaults to -1, and a
 * missing filterFilename defaults to null.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoEditorFrameDetailData(
    @Json(name = "borderImage") val borderImage: String,
    @Json(name = "widthScale") val widthScale: Float,
    @Json(name = "heightScale") val heightScale: Float,
    @Json(name = "centralPointScale") val centralPointScale: List<Float>,
    @Json(name = "rotation") val rotation: Float,
    @Json(name = "filterId") val filterId: Long = -1,
    @Json(name = "filterFilename") val filterFilename: String? = null
)
