/*
 * Moshi decodes one adjustment's settings into this record: paired front and bg filter fields, a
 * shared filter section, and numeric effect amounts. Every property except adjustmentType has a
 * default, so JSON that leaves any of them out still decodes with that default. Most numbers
 * default to 0, filterType defaults to 4, and the image and blend-mode strings default to null.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Decoding fails if adjustmentType is absent. The generated adapter keeps a JSON null for a
 * nullable string as null, but it rejects a null given for any non-null Int or Float property.
 */
@JsonClass(generateAdapter = true)
data class Filter2DetailData(
    @Json(name = "adjustmentType")
    val adjustmentType: Int,
    @Json(name = "frontFilterType")
    val frontFilterType: Int = 0,
    @Json(name = "frontLutImage")
    val frontLutImage: String? = null,
    @Json(name = "frontBlendImage")
    val frontBlendImage: String? = null,
    @Json(name = "frontBlendMode")
    val frontBlendMode: String? = null,
    @Json(name = "bgFilterType")
    val bgFilterType: Int = 0,
    @Json(name = "bgLutImage")
    val bgLutImage: String? = null,
    @Json(name = "bgBlendImage")
    val bgBlendImage: String? = null,
    @Json(name = "bgBlendMode")
    val bgBlendMode: String? = null,
    @Json(name = "frontAndBgIntensity")
    val frontAndBgIntensity: Float = 0f,
    @Json(name = "filterType")
    val filterType: Int = 4,
    @Json(name = "lutImage")
    val lutImage: String? = null,
    @Json(name = "blendImage")
    val blendImage: String? = null,
    @Json(name = "blendMode")
    val blendMode: String? = null,
    @Json(name = "intensity")
    val intensity: Float = 0f,
    @Json(name = "softlight")
    val softlight: Float = 0f,
    @Json(name = "vignette")
    val vignette: Float = 0f,
    @Json(name = "exposure")
    val exposure: Float = 0f,
    @Json(name = "blur")
    val blur: Float = 0f,
    @Json(name = "smooth")
    val smooth: Float = 0f,
    @Json(name = "motionBlur")
    val motionBlur: Float = 0f,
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
    @Json(name = "sharpness")
    val sharpness: Float = 0f,
    @Json(name = "blacksoft")
    val blacksoft: Float = 0f,
    @Json(name = "exposure2")
    val exposure2: Float = 0f,
    @Json(name = "dispersion")
    val dispersion: Float = 0f,
)
