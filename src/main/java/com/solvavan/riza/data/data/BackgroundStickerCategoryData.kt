/*
 * Holds one sticker category decoded via Moshi codegen; id and isVideoAd default to 0, while
 * categoryId, preview and isUnlock have no defaults.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackgroundStickerCategoryData constructor(
    val id: Long = 0,
    @Json(name = "categoryId")
    val categoryId: Long,
    @Json(name = "preview")
    val preview: String,
    @Json(name = "isUnlock") val isUnlock: Int,
    @Json(name = "isVideoAd") val isVideoAd: Int = 0
)
