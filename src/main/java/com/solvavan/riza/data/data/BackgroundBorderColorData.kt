/*
 * Moshi-mapped border color entry; id has no JSON name and falls back to 0 when absent.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackgroundBorderColorData(
    val id: Long = 0,
    @Json(name = "colorId")
    val colorId: Long,
    @Json(name = "color")
    val color: String,
    @Json(name = "isUnlock")
    val isUnlock: Int,
)
