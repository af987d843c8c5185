/*
 * Decodes a collage filter from JSON and turns it into a FilterSource, filling the remaining
 * constructor slots with fixed values. The fields and sortKey properties are not decoded.
 * toFilterModel reads sortKey at call time, and it builds ProductInfo from isUnlock 0 and
 * productType 2 in the same way as the other data classes.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.ConditionalChecks
import unnamed.ExtraFields
import unnamed.FilterSource
import unnamed.ProductInfo

@JsonClass(generateAdapter = true)
data class CollageFilterData(
    val id: Long = 0,
    @Json(name = "filterId") val filterId: Long,
    @Json(name = "filterName") val filterName: String,
    @Json(name = "preview") val preview: String,
    @Json(name = "url") val url: String,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "productType") val productType: Int,
    @Json(name = "isUnlock") val isUnlock: Int,
) {
    /**
     * Moshi skips this property, so it has to be set after decoding; any read before that throws
     * UninitializedPropertyAccessException.
     */
    @Json(ignore = true)
    lateinit var fields: ExtraFields

    /**
     * Stays -1 unless it is assigned before toFilterModel runs, and that -1 then becomes the first
     * EffectType argument.
     */
    var sortKey: Long = -1L

    fun toFilterModel(settings: AppSettings) = FilterSource(
        FilterSource.EffectType(
            sortKey,
            1,
            filterId
        ),
        false,
        filterName,
        null,
        0,
        preview,
        url,
        emptyList(),
        false,
        ProductInfo(
            ConditionalChecks.requireIfEnabled(settings, isUnlock == 0),
            productType == 2
        )
    )
}
