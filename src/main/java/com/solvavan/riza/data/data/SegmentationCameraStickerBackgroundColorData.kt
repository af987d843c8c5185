/*
 * Moshi model for a solid-colour background, converted into a colour GridItem.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.ConditionalChecks
import unnamed.GridItem
import unnamed.ProductInfo
import unnamed.Values

@JsonClass(generateAdapter = true)
data class SegmentationCameraStickerBackgroundColorData(
    val id: Long = 0L,
    @Json(name = "bgColorId") val bgColorId: Long,
    @Json(name = "color") val color: String,
    @Json(name = "productType") val productType: Int = 3,
    @Json(name = "isUnlock") val isUnlock: Int = 0,
) {

    /**
     * Stays -1 until a caller assigns it. Because it sits in the class body, data-class equals,
     * hashCode and copy ignore it.
     */
    var sortOrder: Long = -1L

    /**
     * The hex string color is parsed by Values.parseHexColor. An isUnlock of 0 passes true to
     * requireIfEnabled. The default productType of 3 leaves the second flag false; only 2 sets it.
     */
    fun toBackgroundItem(appSettings: AppSettings): GridItem {
        return GridItem(
            bgColorId,
            sortOrder,
            GridItem.GridItemContent.ColorContent(Values.parseHexColor(color)),
            ProductInfo(ConditionalChecks.requireIfEnabled(appSettings, isUnlock == 0), productType == 2),
        )
    }
}
