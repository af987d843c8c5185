package com.solvavan.riza.data.data

import unnamed.JsonModel
import unnamed.JsonName

/**
 * filterConf is the only top-level field with no default. Absent sticker groups read as an empty
 * list, and absent optional configs read as null.
 */
@JsonModel(generateAdapter = true)
data class CameraFaceFilterDetailData(
    @JsonName(name = "faceStickerGroups")
    val faceStickerGroups: List<FaceStickerGroup> = emptyList(),
    @JsonName(name = "filterConf")
    val filterConf: BackgroundFilterContentData,
    @JsonName(name = "faceBeautyConf")
    val faceBeautyConf: FaceBeautyConf? = null,
    @JsonName(name = "isShowPixelEffect")
    val isShowPixelEffect: Int = 0,
    @JsonName(name = "beautyMakeupConf")
    val beautyMakeupConf: FaceMakeupDetailData? = null,
    @JsonName(name = "facialDistortionConf")
    val facialDistortionConf: FaceDistortionDetailData? = null,
    @JsonName(name = "facialLanrenEffectConf")
    val facialLanrenEffectConf: FaceHorribleDetailData? = null
) {
    /**
     * Either list may be absent and then reads as empty, so a group can hold no stickers at all.
     */
    @JsonModel(generateAdapter = true)
    data class FaceStickerGroup(
        @JsonName(name = "faceStickerList")
        val faceStickerList: List<FaceSticker> = emptyList(),
        @JsonName(name = "normalStickerList")
        val normalStickerList: List<NormalSticker> = emptyList()
    ) {
        /**
         * isSpinWithXyAxis falls back to 1 when absent. The other fields have no default.
         */
        @JsonModel(generateAdapter = true)
        data class FaceSticker(
            @JsonName(name = "coordinate")
            val coordinate: List<Float>,
            @JsonName(name = "image")
            val image: String,
            @JsonName(name = "layerIndex")
            val layerIndex: Int,
            @JsonName(name = "posType")
            val posType: Int,
            @JsonName(name = "isSpinWithXyAxis")
            val isSpinWithXyAxis: Int = 1
        )

        @JsonModel(generateAdapter = true)
        data class NormalSticker(
            @JsonName(name = "image")
            val image: String,
            @JsonName(name = "layerIndex")
            val layerIndex: Int,
            @JsonName(name = "scalePosType")
            val scalePosType: Int
        )
    }

    /**
     * head and width fall back to 0F when absent. The other five values have no default.
     */
    @JsonModel(generateAdapter = true)
    data class FaceBeautyConf(
        @JsonName(name = "face")
        val face: Float,
        @JsonName(name = "chin")
        val chin: Float,
        @JsonName(name = "nose")
        val nose: Float,
        @JsonName(name = "eye")
        val eye: Float,
        @JsonName(name = "mouth")
        val mouth: Float,
        @JsonName(name = "head")
        val head: Float = 0F,
        @JsonName(name = "width")
        val width: Float = 0F
    )
}
