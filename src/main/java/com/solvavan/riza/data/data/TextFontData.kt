package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When the JSON omits them, sizeScale falls back to 0.1 and isVideoAd to 0.
 */
@JsonClass(generateAdapter = true)
data class TextFontData(
    val id: Long = 0,
    @Json(name = "fontId")
    val fontId: Long,
    @Json(name = "fontName")
    val fontName: String,
    @Json(name = "preview")
    val preview: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "sizeScale")
    val sizeScale: Float = 0.1f,
    @Json(name = "isUnlock")
    val isUnlock: Int,
    @Json(name = "isVideoAd")
    val isVideoAd: Int = 0,
)
