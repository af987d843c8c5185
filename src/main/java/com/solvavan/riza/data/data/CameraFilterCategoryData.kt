/*
 * Maps a filter category from JSON into a CameraFilterCategoryEntity. The local state value starts
 * at 1 and can be changed before conversion.
 */
package com.solvavan.riza.data.data

import unnamed.CameraFilterCategoryEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraFilterCategoryData(
    val id: Long = 0L,
    @Json(name = "categoryId")
    val categoryId: Long,
    @Json(name = "categoryName")
    val categoryName: String,
    @Json(name = "categoryType")
    var categoryType: Int = 1,
) {
    var state: Int = 1

    /**
     * Arguments are passed by position: state, categoryId, categoryName, categoryType. id is not
     * passed to the entity.
     */
    fun toCategory(): CameraFilterCategoryEntity {
        return CameraFilterCategoryEntity(
            state,
            categoryId,
            categoryName,
            categoryType,
        )
    }
}
