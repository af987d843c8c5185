/*
 * Describes the JSON payload of a camera face filter's details, parsed by Moshi through generated
 * adapters. The top-level class holds sticker groups, a required filter configuration and several
 * optional configurations, and nests the sticker and beauty types. Properties with defaults may be
 * absent from the JSON. filterConf has no default and is non-null, so parsing fails if that key is
 * missing.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraFaceFilterDetailData(
    @Json(name = "faceStickerGroups")
    val faceStickerGroups: List<FaceStickerGroup> = emptyList(),
    @Json(name = "filterConf")
    val filterConf: BackgroundFilterContentData,
    @Json(name = "faceBeautyConf")
    val faceBeautyConf: FaceBeautyConf? = null,
    @Json(name = "isShowPixelEffect")
    val isShowPixelEffect: Int = 0,
    @Json(name = "beautyMakeupConf")
    val beautyMakeupConf: FaceMakeupDetailData? = null,
    @Json(name = "facialDistortionConf")
    val facialDistortionConf: FaceDistortionDetailData? = null,
    @Json(name = "facialLanrenEffectConf")
    val facialLanrenEffectConf: FaceHorribleDetailData? = null
) {
    /**
     * A group missing either list key parses with an empty list, so callers can iterate both lists
     * without null checks.
     */
    @JsonClass(generateAdapter = true)
    data class FaceStickerGroup(
        @Json(name = "faceStickerList")
        val faceStickerList: List<FaceSticker> = emptyList(),
        @Json(name = "normalStickerList")
        val normalStickerList: List<NormalSticker> = emptyList()
    ) {
        /**
         * Every field except isSpinWithXyAxis is required. That flag is an Int rather than a
         * Boolean and becomes 1 when the key is absent.
         */
        @JsonClass(generateAdapter = true)
        data class FaceSticker(
            @Json(name = "coordinate")
            val coordinate: List<Float>,
            @Json(name = "image")
            val image: String,
            @Json(name = "layerIndex")
            val layerIndex: Int,
            @Json(name = "posType")
            val posType: Int,
            @Json(name = "isSpinWithXyAxis")
            val isSpinWithXyAxis: Int = 1
        )

        /**
         * All three fields are required, so a sticker entry missing image, layerIndex or
         * scalePosType fails the whole parse.
         */
        @JsonClass(generateAdapter = true)
        data class NormalSticker(
            @Json(name = "image")
            val image: String,
            @Json(name = "layerIndex")
            val layerIndex: Int,
            @Json(name = "scalePosType")
            val scalePosType: Int
        )
    }

    /**
     * face, chin, nose, eye and mouth must be present. head and width fall back to 0F, so older
     * payloads without them still parse.
     */
    @JsonClass(generateAdapter = true)
    data class FaceBeautyConf(
        @Json(name = "face")
        val face: Float,
        @Json(name = "chin")
        val chin: Float,
        @Json(name = "nose")
        val nose: Float,
        @Json(name = "eye")
        val eye: Float,
        @Json(name = "mouth")
        val mouth: Float,
        @Json(name = "head")
        val head: Float = 0F,
        @Json(name = "width")
        val width: Float = 0F
    )
}
