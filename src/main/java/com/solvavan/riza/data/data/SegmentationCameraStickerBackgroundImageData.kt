/*
 * Moshi model for an image background carrying thumbnail and full image paths, converted into a
 * GridItem.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.ConditionalChecks
import unnamed.ExtraFields
import unnamed.GridItem
import unnamed.ProductInfo

@JsonClass(generateAdapter = true)
data class SegmentationCameraStickerBackgroundImageData(
    val id: Long = 0L,
    @Json(name = "bgId") val bgId: Long,
    @Json(name = "thumb") val thumb: String,
    @Json(name = "image") val image: String,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "productType") val productType: Int = 3,
    @Json(name = "isUnlock") val isUnlock: Int = 0,
) {

    /**
     * Defaults to -1 until assigned. Like fields, it is outside the constructor, so equals and
     * copy do not carry it.
     */
    var sortOrder: Long = -1L

    /**
     * ignore = true keeps this out of both JSON reading and writing, so it is only ever set in
     * code.
     */
    @Json(ignore = true)
    var fields: ExtraFields? = null

    /**
     * Passes thumb and image into TextContent; repGyo and fields play no part here. An isUnlock of
     * 0 passes true to requireIfEnabled.
     */
    fun toBackgroundItem(appSettings: AppSettings): GridItem {
        return GridItem(
            bgId,
            sortOrder,
            GridItem.GridItemContent.TextContent(thumb, image),
            ProductInfo(ConditionalChecks.requireIfEnabled(appSettings, isUnlock == 0), productType == 2),
        )
    }
}
