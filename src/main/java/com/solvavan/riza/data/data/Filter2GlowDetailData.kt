/*
 * Glow parameters decoded by Moshi; a missing intensity becomes 1f and a missing color stays null.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Filter2GlowDetailData(
    @Json(name = "intensity")
    val intensity: Float = 1f,
    @Json(name = "color")
    val color: String? = null
) {
}
