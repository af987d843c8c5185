package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.ExtraFields
import unnamed.ProductInfo
import unnamed.VideoEditorSticker
import unnamed.parseBlendMode
import unnamed.requireIfEnabled

@JsonClass(generateAdapter = true)
data class VideoEditorStickerData(
    val id: Long = 0L,
    @Json(name = "stickerId") val stickerId: Long,
    @Json(name = "thumb") val thumb: String,
    @Json(name = "image") val image: String,
    @Json(name = "blendMode") val blendMode: String,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "productType") val productType: Int,
    @Json(name = "isUnlock") val isUnlock: Int,
) {
    /**
     * Marked ignore, so Moshi neither reads nor writes it; it stays null until code assigns it.
     */
    @Json(ignore = true)
    var fields: ExtraFields? = null

    var downloadId = -1L
    fun toDomainModel(
        appSettings: AppSettings,
    ): VideoEditorSticker {
        // An isUnlock of 0 is passed to requireIfEnabled as true. Only a productType of exactly 2
        // sets the second ProductInfo flag.
        return VideoEditorSticker(
            stickerId,
            downloadId,
            thumb,
            image,
            blendMode.parseBlendMode(),
            ProductInfo(requireIfEnabled(appSettings, isUnlock == 0), productType == 2),
        )
    }
}
