/*
 * Moshi model for a sticker category, converted into a BackgroundCategoryEntity.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.ConditionalChecks
import unnamed.ProductInfo
import unnamed.BackgroundCategoryEntity

@JsonClass(generateAdapter = true)
data class SegmentationCameraStickerStickerCategoryData(
    val id: Long = 0L,
    @Json(name = "categoryId") val categoryId: Long,
    @Json(name = "categoryName") val categoryName: String,
    @Json(name = "productType") val productType: Int = 1,
) {
    /**
     * A productType other than 1 passes true to requireIfEnabled, and 2 sets the second flag. With
     * the default of 1, both inputs are false.
     */
    fun toStickerItem(appSettings: AppSettings): BackgroundCategoryEntity {
        return BackgroundCategoryEntity(
            categoryId,
            categoryName,
            ProductInfo(ConditionalChecks.requireIfEnabled(appSettings, productType != 1), productType == 2),
        )
    }
}
