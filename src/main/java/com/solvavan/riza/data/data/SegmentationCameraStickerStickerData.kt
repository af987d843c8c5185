/*
 * Holds one sticker record decoded by a Moshi generated adapter and maps it to an ItemInfo, using
 * stickerId rather than id as the item id. sortOrder must be set before toSticker, which copies
 * its current value.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.ConditionalChecks
import unnamed.ExtraFields
import unnamed.ItemInfo
import unnamed.ProductInfo

@JsonClass(generateAdapter = true)
data class SegmentationCameraStickerStickerData(
    val id: Long = 0,
    @Json(name = "stickerId")
    val stickerId: Long,
    @Json(name = "thumb")
    val thumb: String,
    @Json(name = "image")
    val image: String,
    @Json(name = "blendMode")
    val blendMode: String,
    @Json(name = "repGyo")
    val repGyo: String,
    @Json(name = "productType")
    val productType: Int,
    @Json(name = "isUnlock")
    val isUnlock: Int,
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; toSticker passes -1 unless it
     * is set.
     */
    var sortOrder: Long = -1

    /**
     * The JSON adapter skips this property.
     */
    @Json(ignore = true)
    var fields: ExtraFields? = null

    fun toSticker(appSettings: AppSettings): ItemInfo {
        return ItemInfo(
            id = stickerId,
            sortOrder = sortOrder,
            thumb = thumb,
            url = image,
            productInfo = ProductInfo(
                isLocked = ConditionalChecks.requireIfEnabled(appSettings, isUnlock == 0),
                isUnlockable = productType == 2
            )
        )
    }
}
