/*
 * Parses the filter search home JSON, a suggested keyword plus a keyword list, and converts it
 * into the FilterSearchHome model.
 */
package com.solvavan.riza.data.data

import unnamed.FilterSearchHome
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraFilter2SearchHomeData(
    @Json(name = "keyword")
    val keyword: String? = null,
    @Json(name = "list")
    val list: List<Item0> = emptyList()
) {
    /**
     * A null or blank keyword becomes null, so "  " yields null. Each list item becomes one
     * FilterSearchHome.Keyword in the same order, and an empty list stays empty.
     */
    fun toSearchModel(): FilterSearchHome {
        return FilterSearchHome(
            if (keyword.isNullOrBlank()) null else keyword,
            list.map { FilterSearchHome.Keyword(it.keyword) }
        )
    }

    @JsonClass(generateAdapter = true)
    data class Item0(
        @Json(name = "keyword")
        val keyword: String,
    )
}
