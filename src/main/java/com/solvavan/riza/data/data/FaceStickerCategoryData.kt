/*
 * Parses one face sticker category and maps it to a FaceStickerCategoryEntity, passing arguments
 * by position.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.FaceStickerCategoryEntity
import unnamed.ProductInfo
import unnamed.requireIfEnabled

@JsonClass(generateAdapter = true)
data class FaceStickerCategoryData(
    val id: Long = 0,
    @Json(name = "categoryId") val categoryId: Long,
    @Json(name = "name") val name: String,
    @Json(name = "productType") val productType: Int = 3,
    @Json(name = "isUnlock") val isUnlock: Int = 0,
) {
    /**
     * With both fields missing from the JSON, the defaults give productType 3 and isUnlock 0, so
     * isUnlockable is false and requireIfEnabled receives the condition true.
     */
    fun createItem(settings: AppSettings) = FaceStickerCategoryEntity(
        categoryId,
        name,
        ProductInfo(
            isLocked = requireIfEnabled(settings, isUnlock == 0),
            isUnlockable = productType == 2
        )
    )
}
