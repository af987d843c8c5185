/*
 * Carries a flat set of float settings for eyes, horns, mouth, nose and face shape, decoded from
 * JSON by a Moshi-generated adapter. Every property is a non-null Float defaulting to 0f, so the
 * class can be built with no arguments, and any key missing from the JSON keeps 0f. There are no
 * methods or nesting; consumers read the fields directly.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FaceHorribleDetailData(
    @Json(name = "droopingEyes1Delta")
    val droopingEyes1Delta: Float = 0f,
    @Json(name = "droopingEyes2Delta")
    val droopingEyes2Delta: Float = 0f,
    @Json(name = "eyesDelta")
    val eyesDelta: Float = 0f,
    @Json(name = "eyesRadiusX")
    val eyesRadiusX: Float = 0f,
    @Json(name = "eyesRadiusY")
    val eyesRadiusY: Float = 0f,
    @Json(name = "eyesScale")
    val eyesScale: Float = 0f,
    @Json(name = "hornAngle")
    val hornAngle: Float = 0f,
    @Json(name = "hornExtent")
    val hornExtent: Float = 0f,
    @Json(name = "hornLength")
    val hornLength: Float = 0f,
    @Json(name = "hornOffsetY")
    val hornOffsetY: Float = 0f,
    @Json(name = "hornSpacing")
    val hornSpacing: Float = 0f,
    @Json(name = "hornWidth")
    val hornWidth: Float = 0f,
    @Json(name = "mouthEdgeBottom")
    val mouthEdgeBottom: Float = 0f,
    @Json(name = "mouthEdgeLeft")
    val mouthEdgeLeft: Float = 0f,
    @Json(name = "mouthEdgeRight")
    val mouthEdgeRight: Float = 0f,
    @Json(name = "mouthEdgeTop")
    val mouthEdgeTop: Float = 0f,
    @Json(name = "mouthFeather")
    val mouthFeather: Float = 0f,
    @Json(name = "mouthIntensity")
    val mouthIntensity: Float = 0f,
    @Json(name = "mouthOffsetY")
    val mouthOffsetY: Float = 0f,
    @Json(name = "mouthScale")
    val mouthScale: Float = 0f,
    @Json(name = "noseSize2Delta")
    val noseSize2Delta: Float = 0f,
    @Json(name = "noseSizeDelta")
    val noseSizeDelta: Float = 0f,
    @Json(name = "shrinkMiddleFace1Delta")
    val shrinkMiddleFace1Delta: Float = 0f,
    @Json(name = "shrinkMiddleFace2Delta")
    val shrinkMiddleFace2Delta: Float = 0f,
    @Json(name = "smallFaceDelta")
    val smallFaceDelta: Float = 0f
)
