/*
 * Carries an enhancement result type and an image that is null when absent.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnhancementProcessResultData(
    @Json(name = "resultType") val resultType: Int,
    @Json(name = "image") val image: String? = null
)
