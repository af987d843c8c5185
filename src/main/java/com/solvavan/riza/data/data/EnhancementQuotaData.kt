/*
 * Moshi model holding a single hdPoints count, which is 0 when the key is missing.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnhancementQuotaData(
    @Json(name = "hdPoints") val hdPoints: Int = 0,
)
