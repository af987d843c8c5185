/*
 * Moshi JSON model for a palette's detail settings: optional image and blend fields plus numeric
 * effect parameters. Each field falls back to its default when the key is missing. Intensity
 * defaults to 1.0, brightness and saturation to 0.5, the string fields to null, and every effect
 * strength from softlight through noise to 0.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraIPaletteDetailData(
    @Json(name = "filterType") val filterType: Int = 0,

    @Json(name = "lutImage") val lutImage: String? = null,
    @Json(name = "blendImage") val blendImage: String? = null,
    @Json(name = "blendMode") val blendMode: String? = null,
    @Json(name = "intensity") val intensity: Float = 1.0f,

    @Json(name = "basemap") val basemap: String? = null,
    @Json(name = "intensityStartColor") val intensityStartColor: String? = null,
    @Json(name = "intensityEndColor") val intensityEndColor: String? = null,

    @Json(name = "defaultBrightness") val defaultBrightness: Float = 0.5f,
    @Json(name = "defaultSaturation") val defaultSaturation: Float = 0.5f,

    @Json(name = "softlight") val softlight: Float = 0f,
    @Json(name = "blur") val blur: Float = 0f,
    @Json(name = "exposure2") val exposure2: Float = 0f,
    @Json(name = "dispersion") val dispersion: Float = 0f,
    @Json(name = "blacksoft") val blacksoft: Float = 0f,
    @Json(name = "noise") val noise: Float = 0f,
)
