/*
 * Moshi parses a remote frame category here, and toFrameCategory maps it to a FilterCategoryEntity
 * that carries only categoryId and categoryName, leaving out the local id.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.FilterCategoryEntity

@JsonClass(generateAdapter = true)
data class VideoEditorFrameCategoryData(
    val id: Long = 0,
    @Json(name = "categoryId") val categoryId: Long,
    @Json(name = "categoryName") val categoryName: String
) {
    fun toFrameCategory(): FilterCategoryEntity {
        return FilterCategoryEntity(
            categoryId,
            categoryName
        )
    }
}
