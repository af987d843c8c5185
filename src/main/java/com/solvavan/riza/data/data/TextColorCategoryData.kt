/*
 * Moshi model of a named group of text colors, read through a generated adapter; id and isVideoAd
 * fall back to 0 when the JSON lacks them.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextColorCategoryData(

    val id: Long = 0L,

    @Json(name = "categoryId")
    val categoryId: Long,

    @Json(name = "name")
    val name: String,

    @Json(name = "colorList")
    val colorList: List<TextColorData>,

    @Json(name = "isUnlock")
    val isUnlock: Int,

    @Json(name = "isVideoAd")
    val isVideoAd: Int = 0,
)
