/*
 * Carries app-wide settings decoded by Moshi, mostly integer flags and type codes plus two
 * optional image strings.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only isShowAd and popupType lack defaults and must appear in the JSON; each other field takes
 * its declared default when absent, such as isEnableAd 1 or savePageBannerType 2.
 */
@JsonClass(generateAdapter = true)
data class GlobalConfigData(
    @Json(name = "isShowAd")
    val isShowAd: Int,
    @Json(name = "popupType")
    val popupType: Int,
    @Json(name = "isEnableAd")
    val isEnableAd: Int = 1,
    @Json(name = "moreTemplatePic")
    val moreTemplatePic: String? = null,
    @Json(name = "saveType")
    val saveType: Int = 1,
    @Json(name = "shootingFaceStickerIcon")
    val shootingFaceStickerIcon: String? = null,
    @Json(name = "liveSaveType")
    val liveSaveType: Int = 0,
    @Json(name = "liveResultSaveType")
    val liveResultSaveType: Int = 0,
    @Json(name = "isHomeConvertToLive")
    val isHomeConvertToLive: Int = 0,
    @Json(name = "payPageShowType")
    val payPageShowType: Int = 1,
    @Json(name = "savePageBannerType")
    val savePageBannerType: Int = 2,
    @Json(name = "hdLoginType")
    val hdLoginType: Int = 1,
)
