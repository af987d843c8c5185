/*
 * Holds the parameter set for one adjustment, parsed by a Moshi-generated adapter. Every property
 * has a default, so a payload may leave out any key and still parse.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An empty JSON object yields filterType 4, lutImage null and 0f for each float effect, because
 * the generated adapter falls back to these constructor defaults for missing keys.
 */
@JsonClass(generateAdapter = true)
data class CameraIAdjustmentDetailData(
    @Json(name = "filterType")
    val filterType: Int = 4,//filter type
    @Json(name = "lutImage")
    val lutImage: String? = null,
    @Json(name = "intensity")
    val intensity: Float = 0f, //Intensity
    @Json(name = "softlight")
    val softlight: Float = 0f, //Softlight
    @Json(name = "vignette")
    val vignette: Float = 0f, //Vignette
    @Json(name = "blur")
    val blur: Float = 0f, //Blur
    @Json(name = "grain")
    val grain: Float = 0f, //Grain
    @Json(name = "noise")
    val noise: Float = 0f, //Noise
    @Json(name = "sharpness")
    val sharpness: Float = 0f, //Sharpness
    @Json(name = "blacksoft")
    val blacksoft: Float = 0f, //Blacksoft
    @Json(name = "exposure2")
    val exposure2: Float = 0f, //Exposure
    @Json(name = "dispersion")
    val dispersion: Float = 0f, //Dispersion

    )
