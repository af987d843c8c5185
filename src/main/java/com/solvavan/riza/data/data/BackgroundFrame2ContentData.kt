/*
 * Holds the content of a background frame as read from JSON through Moshi-generated adapters: fill
 * and cutout image slots, sticker images, placed stickers, text stickers and sticker colors, plus
 * scale and filter settings. The nested classes only carry data and have no behavior. Keys missing
 * from the JSON take the Kotlin defaults shown. Yes/no flags are stored as Int values 0 and 1
 * rather than Boolean.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because the adapter honors defaults, parsing an empty object gives empty lists, scaleType 1,
 * filterId 0, a null filterFilename and a null stickerColor.
 */
@JsonClass(generateAdapter = true)
data class BackgroundFrame2ContentData(
    @Json(name = "fillImages")
    val fillImages: List<FillImage> = emptyList(),
    @Json(name = "cutoutImages")
    val cutoutImages: List<FillImage> = emptyList(),
    @Json(name = "stickerImages")
    val stickerImages: List<StickerImage> = emptyList(),
    @Json(name = "scaleType")
    val scaleType: Int = 1,
    @Json(name = "filterId")
    val filterId: Long = 0,
    @Json(name = "filterFilename")
    val filterFilename: String? = null,
    @Json(name = "filterSharpness")
    val filterSharpness: Float = 0f,
    @Json(name = "stickerList")
    val stickerList: List<StickerList> = emptyList(),
    @Json(name = "isBatchChangeImage")
    val isBatchChangeImage: Int = 0,
    @Json(name = "stickerColor")
    val stickerColor: StickerColor? = null,
    @Json(name = "stickerText")
    val stickerText: List<StickerText> = emptyList(),
) {

    /**
     * Both fillImages and cutoutImages use this type. name, index, scaleRatio and rotation have no
     * defaults, so a JSON entry missing any of them fails to parse.
     */
    @JsonClass(generateAdapter = true)
    data class FillImage(
        @Json(name = "name")
        val name: String,
        @Json(name = "index")
        val index: Int,
        @Json(name = "scaleRatio")
        val scaleRatio: Float,
        @Json(name = "rotation")
        val rotation: Float,
        @Json(name = "blur")
        val blur: Float = 0f,
        @Json(name = "flipHorizontalRotation")
        val flipHorizontalRotation: Float = 0f,
        @Json(name = "isFlipHorizontal") // 是否已经水平翻转了0:false,1:true
        val isFlipHorizontal: Int = 0,
        @Json(name = "isFlipVertical") // 是否已经垂直翻转了0:false,1:true
        val isFlipVertical: Int = 0,
        @Json(name = "displacementImage") // 凹凸图文件名
        val displacementImage: String? = null,
        @Json(name = "displacementHorizontalScale") // 水平扭曲度
        val displacementHorizontalScale: Float = 0f,
        @Json(name = "displacementVerticalScale") // 垂直扭曲度
        val displacementVerticalScale: Float = 0f,
        @Json(name = "fillShowType") // 填充类型
        val fillShowType: Int = 1,
    ) {
        /**
         * Declared outside the constructor, so it is left out of equals, hashCode, toString and
         * copy, and a copy starts with it false.
         */
        var selected = false
    }

    /**
     * Only name and index are required; blendMode stays null when absent.
     */
    @JsonClass(generateAdapter = true)
    data class StickerImage(
        @Json(name = "name")
        val name: String,
        @Json(name = "index")
        val index: Int,
        @Json(name = "blendMode")
        val blendMode: String? = null,
    )

    /**
     * Nothing checks how many values coordinate holds. opacity defaults to 1 and isMove to 0 when
     * absent.
     */
    @JsonClass(generateAdapter = true)
    data class StickerList(
        @Json(name = "coordinate")
        val coordinate: List<Float>,
        @Json(name = "image")
        val image: String,
        @Json(name = "rotation")
        val rotation: Float = 0f,
        @Json(name = "opacity")
        val opacity: Float = 1f,
        @Json(name = "layerIndex")
        val layerIndex: Int,
        @Json(name = "isMove")
        val isMove: Int = 0,
    )


    /**
     * Only coordinate and index are required; the text and style fields fall back to null or 0.
     */
    @JsonClass(generateAdapter = true)
    data class StickerText(
        @Json(name = "coordinate")
        val coordinate: List<Float>,
        @Json(name = "index")
        val index: Int,
        @Json(name = "defaultText")
        val defaultText: String? = null,
        @Json(name = "textStyleId")
        val textStyleId: Long = 0,
        @Json(name = "textStyleUrl")
        val textStyleUrl: String? = null,
    )

    @JsonClass(generateAdapter = true)
    data class StickerColor(
        @Json(name = "defaultColor")
        val defaultColor: String? = null,
        @Json(name = "list")
        val list: List<Item> = emptyList(),
    ) {
        /**
         * Each item needs both name and index, or parsing of the whole document fails.
         */
        @JsonClass(generateAdapter = true)
        data class Item(
            @Json(name = "name")
            val name: String,
            @Json(name = "index")
            val index: Int,
        )
    }
}
