/*
 * Represents a background history sticker, without a JsonClass annotation, and converts it back
 * into a BackgroundStickerData. The conversion carries across the constructor fields, repGyo and
 * the extra strings.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json

data class BackgroundHistorySticker(
    val id: Long = 0,
    val thumb: String,
    val image: String,
    @Json(name = "blendMode")
    val blendMode: String
) {
    /**
     * 附加信息
     */
    var repGyo: String = ""

    /**
     * Extras start at extraTwo; with no extraOne here, the sticker's nullable extraOne stays null
     * after conversion.
     */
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

    fun toBackgroundStickerData(): BackgroundStickerData {
        // The single id fills both id and stickerId, and isUnlock is always set to 1.
        return BackgroundStickerData(id, id, thumb, image, blendMode, repGyo, 1).apply {
            // The qualified this is needed because bare names inside apply refer to the new
            // sticker's own extras.
            extraTwo = this@BackgroundHistorySticker.extraTwo
            extraThree = this@BackgroundHistorySticker.extraThree
            extraFour = this@BackgroundHistorySticker.extraFour
            extraFive = this@BackgroundHistorySticker.extraFive
            extraSix = this@BackgroundHistorySticker.extraSix
            extraSeven = this@BackgroundHistorySticker.extraSeven
            extraEight = this@BackgroundHistorySticker.extraEight
            extraNine = this@BackgroundHistorySticker.extraNine
            extraTen = this@BackgroundHistorySticker.extraTen
            extraEleven = this@BackgroundHistorySticker.extraEleven
            extraTwelve = this@BackgroundHistorySticker.extraTwelve
        }
    }
}
