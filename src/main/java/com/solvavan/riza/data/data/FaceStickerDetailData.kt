/*
 * Moshi model for a face sticker's detail payload: a list of layers, each with coordinates, an
 * image, a layer index, a position type and an optional blend mode.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FaceStickerDetailData(
    @Json(name = "faceStickerList") val faceStickerList: List<FaceSticker> = listOf()
) {
    @JsonClass(generateAdapter = true)
    data class FaceSticker(
        @Json(name = "coordinate") val coordinate: List<Float>,
        @Json(name = "image") val image: String,
        @Json(name = "layerIndex") val layerIndex: Int,
        @Json(name = "posType") val posType: Int,
        @Json(name = "blendMode") val blendMode: String? = null,
    )
}
