/*
 * Holds the settings of one background filter as read from JSON: a required filterType and
 * intensity, optional image and blend-mode strings, and many effect strengths. Every Float
 * strength except intensity defaults to 0, and the two lens Ints default to 1 and 2, so a JSON
 * object carrying only filterType and intensity still parses. The fields are plain values with no
 * logic.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackgroundFilterContentData(
    @Json(name = "filterType")
    val filterType: Int,
    @Json(name = "lutImage")
    val lutImage: String? = null,
    @Json(name = "blendImage")
    val blendImage: String? = null,
    @Json(name = "blendMode")
    val blendMode: String? = null,
    @Json(name = "intensity")
    val intensity: Float,
    @Json(name = "softlight")
    val softlight: Float = 0.0f,
    @Json(name = "vignette")
    val vignette: Float = 0.0f,
    @Json(name = "exposure")
    val exposure: Float = 0.0f,
    @Json(name = "blur")
    val blur: Float = 0.0f,
    @Json(name = "smooth")
    val smooth: Float = 0.0f,
    @Json(name = "motionBlur")
    val motionBlur: Float = 0.0f,
    @Json(name = "displacementImage")
    val displacementImage: String? = null,
    @Json(name = "displacementHorizontalScale")
    val displacementHorizontalScale: Float = 0f,
    @Json(name = "displacementVerticalScale")
    val displacementVerticalScale: Float = 0f,
    @Json(name = "radialBlur")
    val radialBlur: Float = 0f,
    @Json(name = "grain")
    val grain: Float = 0f,
    @Json(name = "aberration")
    val aberration: Float = 0f,
    @Json(name = "noise")
    val noise: Float = 0f,
    @Json(name = "halftone")
    val halftone: Float = 0f,
    @Json(name = "blacksoft")
    val blacksoft: Float = 0f,
    @Json(name = "sharpness")
    val sharpness: Float = 0f,
    @Json(name = "fixedBlendImage")
    val fixedBlendImage: String? = null,
    @Json(name = "fixedBlendMode")
    val fixedBlendMode: String? = null,
    @Json(name = "bulge")
    val bulge: Float = 0f,
    @Json(name = "blendPag")
    val blendPag: String? = null,
    @Json(name = "blendPagMode")
    val blendPagMode: String? = null,
    @Json(name = "lensEffectNum")
    val lensEffectNum: Int = 1,
    @Json(name = "lensFilterEffectType")
    val lensFilterEffectType: Int = 2,
    @Json(name = "kuwahara")
    val kuwahara: Float = 0f,
    @Json(name = "emboss")
    val emboss: Float = 0f,
    @Json(name = "partialBlurImage")
    val partialBlurImage: String? = null,
    @Json(name = "partialBlurBlendImage")
    val partialBlurBlendImage: String? = null,
    @Json(name = "pixelation")
    val pixelation: Float = 0f,
    @Json(name = "exposure2")
    val exposure2: Float = 0f,
    @Json(name = "dispersion")
    val dispersion: Float = 0f,
)
