package com.solvavan.riza.data.data

import unnamed.FilterSearchHome
import unnamed.JsonModel
import unnamed.JsonName

@JsonModel(generateAdapter = true)
data class CameraFilter2SearchHomeData(
    @JsonName(name = "keyword")
    val keyword: String? = null,
    @JsonName(name = "list")
    val list: List<Item0> = emptyList()
) {
    /**
     * A null, empty or whitespace-only keyword becomes null. Item order is kept in the keyword
     * list.
     */
    fun toSearchModel(): FilterSearchHome {
        return FilterSearchHome(
            if (keyword.isNullOrBlank()) null else keyword,
            list.map { FilterSearchHome.Keyword(it.keyword) }
        )
    }

    @JsonModel(generateAdapter = true)
    data class Item0(
        @JsonName(name = "keyword")
        val keyword: String,
    )
}
