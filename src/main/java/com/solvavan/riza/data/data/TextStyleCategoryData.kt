/*
 * Holds one text style category from JSON and maps it to an Item built from categoryId and
 * categoryName; id defaults to 0 when absent.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.Item

@JsonClass(generateAdapter = true)
data class TextStyleCategoryData(
    val id: Long = 0,
    @Json(name = "categoryId")
    val categoryId: Long,
    @Json(name = "categoryName")
    val categoryName: String,
) {
    fun toCategory(): Item {
        return Item(
            categoryId,
            categoryName
        )
    }
}
