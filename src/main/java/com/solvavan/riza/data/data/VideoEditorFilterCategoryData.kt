/*
 * Holds a video-editor filter category read from JSON, which toCategory maps to a
 * FilterCategoryEntity from categoryId and categoryName.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.FilterCategoryEntity

@JsonClass(generateAdapter = true)
data class VideoEditorFilterCategoryData(
    val id: Long = 0,
    @Json(name = "categoryId")
    val categoryId: Long,
    @Json(name = "categoryName")
    val categoryName: String
) {
    /**
     * A body property, so data class equality and copy skip it, and toCategory does not pass it
     * on.
     */
    var sortOrder = 0

    fun toCategory(): FilterCategoryEntity {
        return FilterCategoryEntity(categoryId, categoryName)
    }
}
