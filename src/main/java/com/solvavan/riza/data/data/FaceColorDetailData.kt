/*
 * Moshi model of the filter settings behind a skin colour: front and background filter types and
 * LUT images, one intensity shared by both, and isEffectForSkin, the only field with a default
 * (0).
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FaceColorDetailData(
    @Json(name = "frontFilterType") val frontFilterType: Int,
    @Json(name = "frontLutImage") val frontLutImage: String,
    @Json(name = "bgFilterType") val bgFilterType: Int,
    @Json(name = "bgLutImage") val bgLutImage: String,
    @Json(name = "frontAndBgIntensity") val frontAndBgIntensity: Float,
    @Json(name = "isEffectForSkin") val isEffectForSkin: Int = 0,
)
