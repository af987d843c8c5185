/*
 * Holds one frame category decoded through a Moshi-generated adapter; isUnlock defaults to 1, and
 * the body-declared state field starts at 0.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackgroundFrameCategoryData constructor(
    val id: Long = 0,
    @Json(name = "categoryId")
    val categoryId: Long,
    @Json(name = "categoryName")
    val categoryName: String,
    @Json(name = "tpType")
    val tpType: Int,
    @Json(name = "isUnlock") val isUnlock: Int = 1
){
    var state = 0
}
