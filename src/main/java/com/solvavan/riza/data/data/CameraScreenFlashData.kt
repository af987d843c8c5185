/*
 * Moshi JSON model of a screen-flash color; toFlash parses the hex color string with
 * Values.parseHexColor and pairs it with colorId and icon in a SliderOptionItem.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.SliderOptionItem
import unnamed.Values

@JsonClass(generateAdapter = true)
data class CameraScreenFlashData(
    val id: Long = 0,
    @Json(name = "colorId") val colorId: Long,
    @Json(name = "color") val color: String,
    @Json(name = "icon") val icon: String
) {
    fun toFlash() = SliderOptionItem(
        colorId,
        Values.parseHexColor(color),
        icon
    )
}
