/*
 * Pixel-brush JSON entry that reuses the regular brush path by copying itself into BrushData, with
 * pixelBrushId becoming brushId.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrushMosaicData(
    @Json(name = "pixelBrushId") var pixelBrushId: Long,
    @Json(name = "brushType") val brushType: Int = 1,
    @Json(name = "preview") val preview: String,
    @Json(name = "url") val url: String,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "isUnlock") val isUnlock: Int,
    @Json(name = "isVideoAd") val isVideoAd: Int
) {
    /**
     * The new BrushData keeps its own defaults, id 0 and state 0, so the category still has to be
     * set before toBrushTool.
     */
    fun toBrushData() = BrushData(
        brushId = pixelBrushId,
        brushType = brushType,
        preview = preview,
        url = url,
        repGyo = repGyo,
        isUnlock = isUnlock,
        isVideoAd = isVideoAd
    )
}
