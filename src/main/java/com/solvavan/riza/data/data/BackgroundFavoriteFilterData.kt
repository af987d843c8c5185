/*
 * Holds a favorited background filter read from JSON by a Moshi-generated adapter and turns it
 * into a BackgroundFilterData. The extra strings sit outside the constructor, so they must be set
 * on the instance before toBackgroundFilterData copies them across.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * filterId, filterName, preview, url and isUnlock have no default, so JSON lacking any of them
 * fails to parse, while the other keys fall back to their defaults.
 */
@JsonClass(generateAdapter = true)
data class BackgroundFavoriteFilterData(
    val id: Long = 0,
    @Json(name = "filterId")
    val filterId: Long,
    @Json(name = "filterName")
    val filterName: String,
    @Json(name = "preview")
    val preview: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "repGyo")
    val repGyo: String = "",
    @Json(name = "isUnlock")
    val isUnlock: Int,
    @Json(name = "isVideoAd")
    val isVideoAd: Int = 0,
    @Json(name = "labelTitle")
    val labelTitle: String? = null,
    @Json(name = "labelList")
    val labelList: List<BackgroundFilterData.Label> = emptyList(),
    @Json(name = "labelDesc")
    val labelDesc: String? = null
) {
    fun toBackgroundFilterData(): BackgroundFilterData {
        // The first seven arguments are positional and rely on BackgroundFilterData keeping this
        // parameter order.
        return BackgroundFilterData(
            id,
            filterId,
            filterName,
            preview,
            url,
            repGyo,
            isUnlock,
            labelTitle = labelTitle,
            labelList = labelList,
            labelDesc = labelDesc
        ).apply {
            // Every result gets this fixed category id and isSelected true, and each extraN lands
            // in its own field, so extra3 becomes thumbnailUrl.
            categoryId = -9223372036854775807L
            localTitle = extra1
            localDesc = extra2
            thumbnailUrl = extra3
            iconUrl = extra4
            maskUrl = extra5
            materialUrl = extra6
            lutUrl = extra7
            stickerUrl = extra8
            fontUrl = extra9
            coverUrl = extra10
            detailUrl = extra11
            isSelected = true
        }
    }

    // Local-only state, not part of equals/hashCode/toString
    var extraIndex: Int = 0
    /**
     * copy() does not carry these extras over.
     */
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
