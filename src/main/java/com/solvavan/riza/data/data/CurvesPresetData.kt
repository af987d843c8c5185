/*
 * Decodes a curves preset and builds a CurvesPresetEntity. Its values come from
 * CurvesEntity.factory after two rounds of hex-to-UTF-8 decoding of content. curveColorId serves
 * as both the entity id and the factory's first argument.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import okio.ByteString.Companion.decodeHex
import unnamed.AppSettings
import unnamed.ConditionalChecks
import unnamed.CurvesEntity
import unnamed.CurvesPresetEntity
import unnamed.ProductInfo

@JsonClass(generateAdapter = true)
data class CurvesPresetData(
    val id: Long = 0,
    @Json(name = "curveColorId") val curveColorId: Long,
    @Json(name = "name") val name: String,
    @Json(name = "content") var content: String,
    @Json(name = "productType") val productType: Int,
    @Json(name = "isUnlock") val isUnlock: Int,
) {

    /**
     * For example, content "3431" decodes to "41" and then to "A"; odd-length or non-hex text
     * makes decodeHex throw IllegalArgumentException.
     */
    fun toModel(settings: AppSettings) = CurvesPresetEntity(
        id = curveColorId,
        name = name,
        // The content is hex-encoded twice.
        values = CurvesEntity.factory.create(
            curveColorId,
            content.decodeHex().utf8().decodeHex().utf8()
        ),
        product = ProductInfo(
            ConditionalChecks.requireIfEnabled(settings, isUnlock == 0),
            productType == 2
        )
    )
}
