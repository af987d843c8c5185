/*
 * Holds a decoded keyword search payload: an optional keyword plus two lists of entries, each
 * pairing a numeric id with keyword text. Missing lists decode as empty rather than null.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackgroundStickerSearchInfoData(
    @Json(name = "keyword") val keyword: String? = null,
    @Json(name = "list") val list: List<Search> = emptyList(),
    @Json(name = "inputKeywordList") val inputKeywordList: List<Search> = emptyList(),
) {
    @JsonClass(generateAdapter = true)
    data class Search(
        @Json(name = "hotKeywordId") val hotKeywordId: Long,
        @Json(name = "keyword") val keyword: String,
    )
}
