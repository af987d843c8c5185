/*
 * Holds one facial plump item parsed from JSON by a Moshi-generated adapter and converts it to a
 * FacePlumpEntity through createItem.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.ExtraFields
import unnamed.FacePlumpEntity
import unnamed.ProductInfo
import unnamed.requireIfEnabled

@JsonClass(generateAdapter = true)
data class FacePlumpData(
    val id: Long = 0,
    @Json(name = "facialPlumpId") val facialPlumpId: Long,
    @Json(name = "name") val name: String,
    @Json(name = "preview") val preview: String,
    @Json(name = "url") val url: String,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "productType") val productType: Int,
    @Json(name = "isUnlock") val isUnlock: Int,
) {
    /**
     * Marked ignored, so the adapter neither reads nor writes it; it stays null until other code
     * sets it after parsing.
     */
    @Json(ignore = true)
    var fields: ExtraFields? = null

    /**
     * Unlike the makeup mapping, no sort index is passed; isLocked comes from requireIfEnabled
     * with isUnlock == 0, and only productType 2 gives isUnlockable.
     */
    fun createItem(settings: AppSettings) = FacePlumpEntity(
        facialPlumpId = facialPlumpId,
        name = name,
        preview = preview,
        url = url,
        productInfo = ProductInfo(
            isLocked = requireIfEnabled(settings, isUnlock == 0),
            isUnlockable = productType == 2
        )
    )
}
