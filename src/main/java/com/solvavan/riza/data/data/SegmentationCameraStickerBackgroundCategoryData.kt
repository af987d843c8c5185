/*
 * Moshi model for a background category that converts to an IdentifiedListItem for display.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.ConditionalChecks
import unnamed.IdentifiedListItem
import unnamed.ProductInfo

@JsonClass(generateAdapter = true)
data class SegmentationCameraStickerBackgroundCategoryData(
    val id: Long = 0L,
    @Json(name = "categoryId") val categoryId: Long,
    @Json(name = "categoryName") val categoryName: String,
    @Json(name = "bgType") val bgType: Int,
    @Json(name = "productType") val productType: Int = 1,
) {
    /**
     * A bgType of 1 gives a Color entry and any other value gives an Image entry. When productType
     * is not 1, true goes to requireIfEnabled, and only a productType of 2 sets the second
     * ProductInfo flag.
     */
    fun toBackgroundItem(appSettings: AppSettings): IdentifiedListItem {
        return IdentifiedListItem(
            categoryId,
            categoryName,
            if (bgType == 1) IdentifiedListItem.Type.Color else IdentifiedListItem.Type.Image,
            ProductInfo(ConditionalChecks.requireIfEnabled(appSettings, productType != 1), productType == 2)
        )
    }
}
