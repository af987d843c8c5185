/*
 * Decoded paint color entry that converts itself into a BlendPaintColorEntity, parsing the hex
 * color string and mapping the blend mode name only when one is present.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.BlendPaintColorEntity
import unnamed.ProductInfo
import unnamed.Values
import unnamed.requireIfEnabled
import unnamed.toBlendMode

@JsonClass(generateAdapter = true)
data class BlendPaintColorData(
    val id: Long = 0,
    @Json(name = "colorPenId") val colorPenId: Long,
    @Json(name = "color") val color: String,
    @Json(name = "transparency") val transparency: Float = 1.0f,
    @Json(name = "blendMode") val blendMode: String? = null,
    @Json(name = "preview") val preview: String,
    @Json(name = "productType") val productType: Int = 1,
    @Json(name = "isUnlock") val isUnlock: Int = 1
) {
    var state: Int = 1

    /**
     * requireIfEnabled receives isUnlock == 0, so 0 marks the entry and the default 1 does not.
     * productType 2 sets the second ProductInfo flag, while the default 1 leaves it false. state
     * is not read here.
     */
    fun toColorItem(appSettings: AppSettings): BlendPaintColorEntity {
        return BlendPaintColorEntity(
            colorPenId,
            Values.parseHexColor(color),
            transparency,
            blendMode?.toBlendMode(),
            preview,
            productInfo = ProductInfo(
                requireIfEnabled(appSettings, isUnlock == 0),
                productType == 2
            )
        )
    }
}
