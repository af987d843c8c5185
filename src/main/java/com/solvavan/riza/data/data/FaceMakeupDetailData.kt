/*
 * Describes how one makeup look is rendered: layered images plus filter, lookup-table, stacking
 * and smoothing values. Every top-level field has a default, so an empty JSON object parses to
 * intensity 1, stackingType 1, filterType 0 and zero elsewhere.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FaceMakeupDetailData(
    @Json(name = "beautyMakeupList") val beautyMakeupList: List<BeautyMakeup> = emptyList(),
    @Json(name = "intensity") val intensity: Float = 1f,
    @Json(name = "filterType") val filterType: Int = 0,
    @Json(name = "lutImage") val lutImage: String? = null,
    @Json(name = "lutIntensity") val lutIntensity: Float = 0f,
    @Json(name = "stackingType") val stackingType: Int = 1,
    @Json(name = "stackingTransparency") val stackingTransparency: Float = 0f,
    @Json(name = "smooth") val smooth: Float = 0f,
) {
    /**
     * No field here has a default, so an entry that lacks any of them makes the Moshi adapter
     * fail.
     */
    @JsonClass(generateAdapter = true)
    data class BeautyMakeup(
        @Json(name = "coordinate") val coordinate: List<Float>,
        @Json(name = "image") val image: String,
        @Json(name = "layerIndex") val layerIndex: Int,
        @Json(name = "posType") val posType: Int,
        @Json(name = "blendMode") val blendMode: String,
    )
}
