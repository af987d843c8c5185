/*
 * Decodes a text style entry from JSON through Moshi's generated adapters and turns its optional
 * 3D block into the renderer's crystal-text parameters. The conversion starts at
 * ThreeDConfig.toRenderParams. That method checks the nested parts, then hands each edge to
 * Edge.toRenderEdge and the shadow to Shadow.toRenderShadow. Only the hex colour strings are
 * converted, through Values.parseHexColor, and every other number passes through unchanged.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.TextStyleDetail
import unnamed.Values

/**
 * textRect is the only property that is non-null and has no default, so a missing or null textRect
 * makes decoding fail. Absent nullable keys decode as null, and absent defaulted keys take their
 * Kotlin default, for example underline 0 and fontMultiColorShowType 1.
 */
@JsonClass(generateAdapter = true)
data class TextStyleDetailData(
    @Json(name = "textRect") val textRect: List<Float>,
    @Json(name = "fontId") val fontId: Int?,
    @Json(name = "fontFilename") val fontFilename: String?,
    @Json(name = "fontColor") val fontColor: String?,
    @Json(name = "defaultText") val defaultText: String?,
    @Json(name = "strokeColor") val strokeColor: String?,
    @Json(name = "strokeWidthScale") val strokeWidthScale: Float?,
    @Json(name = "textRectBehind") val textRectBehind: List<Float>?,
    @Json(name = "fontColorBehind") val fontColorBehind: String?,
    @Json(name = "strokeColorBehind") val strokeColorBehind: String?,
    @Json(name = "strokeWidthScaleBehind") val strokeWidthScaleBehind: Float?,
    @Json(name = "alignment") val alignment: String?,
    @Json(name = "gradientColors") val gradientColors: List<String>? = null,
    @Json(name = "gradientPositions") val gradientPositions: List<String>? = null,
    @Json(name = "gradientDirection") val gradientDirection: Int? = null,
    @Json(name = "underline") val underline: Int = 0,
    @Json(name = "shadowColor") val shadowColor: String? = null,
    @Json(name = "shadowIntensity") val shadowIntensity: Float = 0f,
    @Json(name = "fontMultiColors") val fontMultiColors: List<String>? = null, // 字体颜色组合
    @Json(name = "fontMultiColorShowType") val fontMultiColorShowType: Int = 1, // 字体多颜色展示方式
    @Json(name = "rotationAngle") val rotationAngle: Float = 0f, // 旋转角度
    @Json(name = "3dConfig") val threeDConfig: ThreeDConfig? = null // 水晶字
) {

    /**
     * 3D配置.水晶字使用.
     */
    @JsonClass(generateAdapter = true)
    data class ThreeDConfig(
        @Json(name = "text") val text: Text? = null,
        @Json(name = "edges") val edges: List<Edge> = emptyList(),
        @Json(name = "shadow") val shadow: Shadow? = null,
    ) {

        /**
         * Returns null unless all three parts are usable, so callers must treat null as "no
         * crystal effect".
         */
        fun toRenderParams(): TextStyleDetail.CrystalText? {
            if (text == null) {
                return null
            }
            // Two rims are required. A list of one edge gives null, and a list of three uses the
            // first two and ignores the third.
            if (edges.size < 2) {
                return null
            }
            if (shadow == null) {
                return null
            }
            // List order decides the roles: edges[0] becomes rim1 and edges[1] becomes rim2.
            return TextStyleDetail.CrystalText(
                textAlpha = text.opacity,
                rim1 = edges[0].toRenderEdge(),
                rim2 = edges[1].toRenderEdge(),
                shadow = shadow.toRenderShadow()
            )
        }

        /**
         * Every field is non-null without a default, so an edge object missing any key fails
         * decoding of the whole style.
         */
        @JsonClass(generateAdapter = true)
        data class Edge(
            @Json(name = "color") val color: String,
            @Json(name = "size") val size: Float,
            @Json(name = "blur") val blur: Float,
            @Json(name = "opacity") val opacity: Float,
            @Json(name = "offsetX") val offsetX: Float,
            @Json(name = "offsetY") val offsetY: Float,
        ) {
            /**
             * Maps JSON names onto the Rim's fields (size to strokeWidthFraction, blur to
             * blurRadiusFraction, offsets to dx and dy) without scaling them.
             */
            fun toRenderEdge(): TextStyleDetail.CrystalText.Rim {
                return TextStyleDetail.CrystalText.Rim(
                    strokeWidthFraction = size,
                    blurRadiusFraction = blur,
                    alpha = opacity,
                    dxFraction = offsetX,
                    dyFraction = offsetY,
                    color = Values.parseHexColor(color)
                )
            }
        }

        /**
         * Like Edge, but it has no size, and every key is required.
         */
        @JsonClass(generateAdapter = true)
        data class Shadow(
            @Json(name = "color") val color: String,
            @Json(name = "blur") val blur: Float,
            @Json(name = "opacity") val opacity: Float,
            @Json(name = "offsetX") val offsetX: Float,
            @Json(name = "offsetY") val offsetY: Float,
        ) {
            fun toRenderShadow(): TextStyleDetail.CrystalText.Shadow {
                return TextStyleDetail.CrystalText.Shadow(
                    blurRadiusFraction = blur,
                    alpha = opacity,
                    dxFraction = offsetX,
                    dyFraction = offsetY,
                    color = Values.parseHexColor(color)
                )
            }
        }

        /**
         * An empty object such as "text": {} still passes the null check in toRenderParams and
         * gives a textAlpha of 1.
         */
        @JsonClass(generateAdapter = true)
        data class Text(
            @Json(name = "opacity") val opacity: Float = 1f
        )
    }
}
