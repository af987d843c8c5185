/*
 * Holds one makeup item parsed from JSON by a Moshi-generated adapter and turns it into a
 * FaceMakeupEntity through createItem, whose lock flags come from the raw isUnlock and productType
 * integers together with the passed settings.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.ExtraFields
import unnamed.FaceMakeupEntity
import unnamed.ProductInfo
import unnamed.requireIfEnabled

@JsonClass(generateAdapter = true)
data class FaceMakeupData(
    val id: Long = 0,
    @Json(name = "beautyMakeupId") val beautyMakeupId: Long,
    @Json(name = "name") val name: String,
    @Json(name = "preview") val preview: String,
    @Json(name = "url") val url: String,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "productType") val productType: Int,
    @Json(name = "isUnlock") val isUnlock: Int,
) {
    /**
     * Starts at -1 until a caller assigns a position; createItem copies whatever value it holds at
     * the moment of the call.
     */
    var sortIndex = -1L

    @Json(ignore = true)
    var fields: ExtraFields? = null

    /**
     * isLocked comes from requireIfEnabled with isUnlock == 0 as its condition; isUnlockable is
     * true only for productType 2, so productType 1 gives false.
     */
    fun createItem(settings: AppSettings) = FaceMakeupEntity(
        beautyMakeupId = beautyMakeupId,
        sortIndex = sortIndex,
        name = name,
        preview = preview,
        url = url,
        productInfo = ProductInfo(
            isLocked = requireIfEnabled(settings, isUnlock == 0),
            isUnlockable = productType == 2
        )
    )
}
