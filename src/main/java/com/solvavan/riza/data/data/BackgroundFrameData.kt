/*
 * Models one frame template decoded through a Moshi-generated adapter, plus mutable body fields
 * for local id, title, position, selection and eleven string extras. toFavoriteFrameData copies
 * the template into a BackgroundFavoriteFrameData, carrying the extra strings along with the main
 * fields.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackgroundFrameData(
    val id: Long = 0,
    @Json(name = "templateId")
    val templateId: Long,
    @Json(name = "preview")
    val preview: String,
    @Json(name = "collectPreview")
    val collectPreview: String? = null,
    @Json(name = "url") val url: String,
    @Json(name = "name") val name: String,
    @Json(name = "repGyo") val repGyo: String = "",
    @Json(name = "isUnlock") val isUnlock: Int,
    @Json(name = "isVideoAd") val isVideoAd: Int = 0,
    @Json(name = "showType") val showType: Int = 1,
    @Json(name = "jumpContent") val jumpContent: String? = null
) {
    /**
     * These body properties sit outside the data-class constructor, so equals, hashCode, copy and
     * toString ignore them.
     */
    var localId: Long = 0
    var title: String? = null
    var position = 0

    /**
     * 附加信息
     */
    var selected = false

    /**
     * The eleven extras default to empty strings rather than null; they are the only body fields
     * that reach the favorite copy.
     */
    var extraOne: String = ""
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

    /**
     * Builds the favorite from templateId, both previews, url, name, repGyo and isUnlock; id,
     * isVideoAd, showType, jumpContent, localId, title, position and selected are not passed.
     */
    fun toFavoriteFrameData(): BackgroundFavoriteFrameData {
        return BackgroundFavoriteFrameData(
            templateId = templateId,
            preview = preview,
            collectPreview = collectPreview,
            url = url,
            name = name,
            repGyo = repGyo,
            isUnlock = isUnlock
        ).apply {
            // Assigned in apply after construction, pairing extraOne with extra1 and so on up to
            // extraEleven with extra11.
            extra1 = extraOne
            extra2 = extraTwo
            extra3 = extraThree
            extra4 = extraFour
            extra5 = extraFive
            extra6 = extraSix
            extra7 = extraSeven
            extra8 = extraEight
            extra9 = extraNine
            extra10 = extraTen
            extra11 = extraEleven
        }
    }
}
