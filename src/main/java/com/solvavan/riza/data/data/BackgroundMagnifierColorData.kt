/*
 * Holds one magnifier color entry decoded via Moshi codegen; id defaults to 0, while colorId,
 * color and isUnlock have no defaults.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackgroundMagnifierColorData constructor(
    val id: Long = 0,
    @Json(name = "colorId") val colorId: Long,
    @Json(name = "color") val color: String,
    @Json(name = "isUnlock") val isUnlock: Int
)
