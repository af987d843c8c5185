package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.FilterCategoryEntity

@JsonClass(generateAdapter = true)
data class VideoEditorStickerCategoryData(
    val id: Long = 0L,
    @Json(name = "categoryId") val categoryId: Long,
    @Json(name = "categoryName") val categoryName: String,
) {
    /**
     * Only categoryId and categoryName reach the domain entity; the local id is dropped.
     */
    fun toDomainModel(): FilterCategoryEntity {
        return FilterCategoryEntity(categoryId, categoryName)
    }
}
