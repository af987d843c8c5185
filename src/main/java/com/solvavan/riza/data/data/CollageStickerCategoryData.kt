/*
 * Decodes a collage sticker category from JSON and maps categoryId and categoryName, but not id,
 * into a FilterCategoryEntity.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.FilterCategoryEntity

@JsonClass(generateAdapter = true)
data class CollageStickerCategoryData(
    val id: Long = 0,
    @Json(name = "categoryId") val categoryId: Long,
    @Json(name = "categoryName") val categoryName: String,
) {

    fun toCategoryModel() = FilterCategoryEntity(
        categoryId,
        categoryName
    )
}
