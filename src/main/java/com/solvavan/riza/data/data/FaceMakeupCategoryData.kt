/*
 * Maps a JSON makeup category to a MakeupCategory.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.MakeupCategory

@JsonClass(generateAdapter = true)
data class FaceMakeupCategoryData(
    val id: Long = 0,
    @Json(name = "categoryId")
    val categoryId: Long,
    @Json(name = "categoryName")
    val categoryName: String
) {
    /**
     * Drops id; only categoryId and categoryName are passed on.
     */
    fun toCategory() = MakeupCategory(categoryId, categoryName)
}
