/*
 * Holds one text watermark entry read from JSON by Moshi and turns it, through toItem, into a
 * WatermarkEntity whose ProductInfo lock flags come from the integer isUnlock and isVideoAd values
 * and the given AppSettings.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.ConditionalChecks
import unnamed.ProductInfo
import unnamed.WatermarkEntity

@JsonClass(generateAdapter = true)
data class TextWatermarkData(
    val id: Long = 0,
    @Json(name = "watermarkId")
    val watermarkId: Long,
    @Json(name = "preview")
    val preview: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "isUnlock")
    val isUnlock: Int,
    @Json(name = "isVideoAd")
    val isVideoAd: Int,
    @Json(name = "repGyo")
    val repGyo: String,
) {
    /**
     * The eleven extraText fields sit outside the constructor, so the data class equals, hashCode,
     * copy and toString ignore them; each starts empty.
     */
    var extraText1 = ""
    var extraText2 = ""
    var extraText3 = ""
    var extraText4 = ""
    var extraText5 = ""
    var extraText6 = ""
    var extraText7 = ""
    var extraText8 = ""
    var extraText9 = ""
    var extraText10 = ""
    var extraText11 = ""

    /**
     * An isUnlock of 0 locks the watermark subject to requireIfEnabled; isVideoAd 1 lets an ad
     * unlock it.
     */
    fun toItem(appSettings: AppSettings): WatermarkEntity {
        // Only watermarkId, preview and url reach the entity; id, repGyo and the extraText fields
        // stay behind.
        return WatermarkEntity(
            watermarkId,
            preview,
            url,
            ProductInfo(
                isLocked = ConditionalChecks.requireIfEnabled(appSettings, isUnlock == 0),
                isUnlockable = isVideoAd == 1
            )
        )
    }
}
