/*
 * Holds a favorited background frame read from JSON by a Moshi-generated adapter and turns it into
 * a BackgroundFrameData. The eleven extra strings sit outside the constructor, so they must be set
 * on the instance before toBackgroundFrameData, which copies extra1 through extra11 into extraOne
 * through extraEleven; extraIndex and isMore are not copied.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackgroundFavoriteFrameData(
    val id: Long = 0,
    @Json(name = "templateId")
    val templateId: Long,
    @Json(name = "preview")
    val preview: String,
    @Json(name = "collectPreview")
    val collectPreview: String? = null,
    @Json(name = "url")
    val url: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "repGyo")
    val repGyo: String = "",
    @Json(name = "isUnlock")
    val isUnlock: Int,
    @Json(name = "isVideoAd")
    val isVideoAd: Int = 0,
) {
    fun toBackgroundFrameData(): BackgroundFrameData {
        // Only id, templateId and preview are positional, and the rest are passed by name, so
        // those do not depend on parameter order.
        return BackgroundFrameData(
            id,
            templateId,
            preview,
            url = url,
            name = name,
            collectPreview = collectPreview,
            repGyo = repGyo,
            isUnlock = isUnlock
        ).apply {
            // Every result gets Long.MIN_VALUE as localId and is marked selected.
            localId = Long.MIN_VALUE
            extraOne = extra1
            extraTwo = extra2
            extraThree = extra3
            extraFour = extra4
            extraFive = extra5
            extraSix = extra6
            extraSeven = extra7
            extraEight = extra8
            extraNine = extra9
            extraTen = extra10
            extraEleven = extra11
            selected = true
        }
    }

    // Local-only state, not part of equals/hashCode/toString
    var isMore: Boolean = false

    var extraIndex: Int = 0
    var extra1: String = ""
    var extra2: String = ""
    var extra3: String = ""
    var extra4: String = ""
    var extra5: String = ""
    var extra6: String = ""
    var extra7: String = ""
    var extra8: String = ""
    var extra9: String = ""
    var extra10: String = ""
    var extra11: String = ""
}
