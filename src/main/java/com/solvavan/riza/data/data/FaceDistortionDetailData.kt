/*
 * Holds optional mouth, eye and face distortion settings read from JSON by Moshi-generated
 * adapters; each part may be absent, but a part that is present must carry all of its numbers.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An absent or null "mouth", "eye" or "face" key leaves that property null, so callers must handle
 * each part being missing.
 */
@JsonClass(generateAdapter = true)
data class FaceDistortionDetailData(
    @Json(name = "mouth")
    val mouth: Mouth? = null,
    @Json(name = "eye")
    val eye: Eye? = null,
    @Json(name = "face")
    val face: Face? = null
) {
    /**
     * None of the four floats has a default, so a "mouth" object that lacks one makes the adapter
     * throw JsonDataException.
     */
    @JsonClass(generateAdapter = true)
    data class Mouth(
        @Json(name = "radius")
        val radius: Float,
        @Json(name = "zoom")
        val zoom: Float,
        @Json(name = "horizontalStretch")
        val horizontalStretch: Float,
        @Json(name = "verticalStretch")
        val verticalStretch: Float
    )

    /**
     * Same shape and required keys as Mouth.
     */
    @JsonClass(generateAdapter = true)
    data class Eye(
        @Json(name = "radius")
        val radius: Float,
        @Json(name = "zoom")
        val zoom: Float,
        @Json(name = "horizontalStretch")
        val horizontalStretch: Float,
        @Json(name = "verticalStretch")
        val verticalStretch: Float
    )

    /**
     * Like Eye, plus a required pointDistanceZoom, for five keys in all.
     */
    @JsonClass(generateAdapter = true)
    data class Face(
        @Json(name = "pointDistanceZoom")
        val pointDistanceZoom: Float,
        @Json(name = "radius")
        val radius: Float,
        @Json(name = "zoom")
        val zoom: Float,
        @Json(name = "horizontalStretch")
        val horizontalStretch: Float,
        @Json(name = "verticalStretch")
        val verticalStretch: Float
    )
}
