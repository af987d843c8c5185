/*
 * Holds a face-effect category read from JSON, and toCategory maps it to a FilterCategoryEntity
 * from categoryId and categoryName alone, leaving id behind.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.FilterCategoryEntity

@JsonClass(generateAdapter = true)
data class VideoEditorFaceEffectCategoryData(
    val id: Long = 0,
    @Json(name = "categoryId")
    val categoryId: Long,
    @Json(name = "categoryName")
    val categoryName: String
) {
    fun toCategory(): FilterCategoryEntity {
        return FilterCategoryEntity(categoryId, categoryName)
    }
}
