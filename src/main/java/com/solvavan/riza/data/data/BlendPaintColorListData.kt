/*
 * Groups paint color entries into four JSON lists named tone, color, contour and glow. Each list
 * holds BlendPaintColorData items and falls back to empty when its key is missing.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlendPaintColorListData(
    @Json(name = "tone")
    val tone: List<BlendPaintColorData> = emptyList(),
    @Json(name = "color")
    val color: List<BlendPaintColorData> = emptyList(),
    @Json(name = "contour")
    val contour: List<BlendPaintColorData> = emptyList(),
    @Json(name = "glow")
    val glow: List<BlendPaintColorData> = emptyList()
)
