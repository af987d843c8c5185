/*
 * Moshi JSON model for a palette category, mapped to a ListEntry.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ListEntry

@JsonClass(generateAdapter = true)
data class CameraIPaletteCategoryData(
    val id: Long = 0L,
    @Json(name = "categoryId") val categoryId: Long,
    @Json(name = "categoryName") val categoryName: String,
) {
    /**
     * Only categoryId and categoryName are passed on; the local id is dropped.
     */
    fun toCategory(): ListEntry {
        return ListEntry(categoryId, categoryName)
    }
}
