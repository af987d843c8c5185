/*
 * Holds one face sticker read from JSON and, through toMediaItem, builds a FilterSource from it.
 * The sticker id, name, hex colour, preview and url carry over, and AppSettings joins isUnlock to
 * decide the lock.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.ExtraFields
import unnamed.FilterSource
import unnamed.ProductInfo
import unnamed.Values
import unnamed.requireIfEnabled

@JsonClass(generateAdapter = true)
data class VideoEditorFaceEffectData(
    val id: Long = 0,
    @Json(name = "faceStickerId")
    val faceStickerId: Long,
    @Json(name = "faceStickerName")
    val faceStickerName: String,
    @Json(name = "faceStickerColor")
    val faceStickerColor: String,
    @Json(name = "preview")
    val preview: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "repGyo")
    val repGyo: String,
    @Json(name = "productType")
    val productType: Int,
    @Json(name = "isUnlock")
    val isUnlock: Int
) {
    /**
     * Starts at -1 and goes straight into FilterSource.EffectType, so a value never assigned
     * reaches the result as -1.
     */
    var localId = -1L

    /**
     * Moshi's ignore flag keeps this out of JSON, and toMediaItem never reads it.
     */
    @Json(ignore = true)
    var fields: ExtraFields? = null

    fun toMediaItem(appSettings: AppSettings): FilterSource {
        // The result is never a favourite or downloaded and has no rich text or extra previews;
        // here productType 2, not an ad flag, makes it unlockable.
        return FilterSource(
            effectType = FilterSource.EffectType(localId, 2, faceStickerId),
            isFavorite = false,
            name = faceStickerName,
            richText = null,
            color = Values.parseHexColor(faceStickerColor),
            preview = preview,
            url = url,
            previews = emptyList(),
            isDownloaded = false,
            productInfo = ProductInfo(
                isLocked = requireIfEnabled(appSettings, isUnlock == 0), //是否锁住
                isUnlockable = productType == 2
            )
        )
    }
}
