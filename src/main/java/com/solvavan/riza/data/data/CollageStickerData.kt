/*
 * Decodes a collage sticker from JSON and maps it to a VideoEditorSticker. The blendMode text is
 * converted with parseBlendMode, and ProductInfo is derived from isUnlock being 0 and productType
 * being 2.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.parseBlendMode
import unnamed.ConditionalChecks
import unnamed.ExtraFields
import unnamed.ProductInfo
import unnamed.VideoEditorSticker

@JsonClass(generateAdapter = true)
data class CollageStickerData(
    val id: Long = 0,
    @Json(name = "stickerId") val stickerId: Long,
    @Json(name = "thumb") val thumb: String,
    @Json(name = "image") val image: String,
    @Json(name = "blendMode") val blendMode: String,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "productType") val productType: Int,
    @Json(name = "isUnlock") val isUnlock: Int,
) {
    /**
     * Moshi ignores this property and the constructor does not set it, so it must be assigned
     * before any read.
     */
    @Json(ignore = true)
    lateinit var fields: ExtraFields

    /**
     * Passed as the sticker's categoryId; if it is never assigned, the model gets -1.
     */
    var sortKey: Long = -1L

    fun toModel(settings: AppSettings) = VideoEditorSticker(
        id = stickerId,
        categoryId = sortKey,
        thumb = thumb,
        image = image,
        blendMode = blendMode.parseBlendMode(),
        productInfo = ProductInfo(
            ConditionalChecks.requireIfEnabled(settings, isUnlock == 0),
            productType == 2
        )
    )
}
