/*
 * Models one frame layout parsed through Moshi: a border image with its width, height, centre and
 * border scales and its rotation, an optional list of image layers, and optional filter and effect
 * settings.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keys that are missing for the gulge and sharpness fields take the defaults of 0. The layers list
 * is read from the images key.
 */
@JsonClass(generateAdapter = true)
data class BackgroundFrame1ContentData(
    @Json(name = "borderImage")
    val borderImage: String,
    @Json(name = "widthScale")
    val widthScale: Float,
    @Json(name = "heightScale")
    val heightScale: Float,
    @Json(name = "centralPointScale")
    val centralPointScale: List<Float>,
    @Json(name = "rotation")
    val rotation: Float,
    @Json(name = "borderScale")
    val borderScale: Float,
    @Json(name = "images")
    val layers: List<Layer>?,
    @Json(name = "filterId")
    val filterId: Long?,
    @Json(name = "filterFilename")
    val filterFilename: String?,
    @Json(name = "gulgeEffectType")
    val gulgeEffectType: Int = 0,
    @Json(name = "gulgeIntensity")
    val gulgeIntensity: Float = 0f,
    @Json(name = "gulgePriority")
    val gulgePriority: Int = 0,
    @Json(name = "filterSharpness")
    val filterSharpness: Float = 0f,
) {
    /**
     * One image slot in the frame; name, index and type have no defaults, so all three must be
     * present.
     */
    @JsonClass(generateAdapter = true)
    data class Layer(
        @Json(name = "name")
        val name: String,
        @Json(name = "index")
        val index: Int,
        @Json(name = "type")
        val type: String,
    )
}
