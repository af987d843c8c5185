/*
 * Models one background sticker decoded through a Moshi-generated adapter, with body fields for
 * ordering and extra strings.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackgroundStickerData constructor(
    val id: Long = 0,
    @Json(name = "stickerId")
    val stickerId: Long,
    @Json(name = "thumb") val thumb: String,
    @Json(name = "image") val image: String,
    @Json(name = "blendMode") val blendMode: String,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "isUnlock") val isUnlock: Int,
) {
    /**
     * 附加信息
     */

    var extraOne: String? = null

    /**
     * sortOrder starts at -1. extraOne is nullable and defaults to null, unlike the other extras,
     * which default to empty strings. Converting a BackgroundHistorySticker fills extraTwo through
     * extraTwelve but leaves these two at their defaults.
     */
    var sortOrder: Long = -1
    var extraTwo: String = ""
    var extraThree: String = ""
    var extraFour: String = ""
    var extraFive: String = ""
    var extraSix: String = ""
    var extraSeven: String = ""
    var extraEight: String = ""
    var extraNine: String = ""
    var extraTen: String = ""
    var extraEleven: String = ""
    var extraTwelve: String = ""
}
