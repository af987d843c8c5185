/*
 * Holds one font record decoded by a Moshi generated adapter and maps it to a TextFontItem keyed
 * by fontId, with the lock flags held in a ProductInfo.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.ConditionalChecks
import unnamed.ProductInfo
import unnamed.TextFontItem

@JsonClass(generateAdapter = true)
data class TextFontData(
    val id: Long = 0,
    @Json(name = "fontId")
    val fontId: Long,
    @Json(name = "fontName")
    val fontName: String,
    @Json(name = "preview")
    val preview: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "sizeScale")
    val sizeScale: Float = 0.1f,
    @Json(name = "isUnlock")
    val isUnlock: Int,
    @Json(name = "isVideoAd")
    val isVideoAd: Int = 0,
) {
    /**
     * An isUnlock of 0 locks the font subject to requireIfEnabled; isVideoAd 1 lets an ad unlock it.
     */
    fun toItem(appSettings: AppSettings): TextFontItem {
        // The arguments are positional, so their order must match the TextFontItem constructor.
        // sizeScale is 0.1 when its key is missing from the JSON. isVideoAd is 0 when its key is
        // missing, and then the font is not unlockable.
        return TextFontItem(
            fontId,
            preview,
            url,
            sizeScale,
            ProductInfo(
                isLocked = ConditionalChecks.requireIfEnabled(appSettings, isUnlock == 0),
                isUnlockable = isVideoAd == 1
            )
        )
    }
}
