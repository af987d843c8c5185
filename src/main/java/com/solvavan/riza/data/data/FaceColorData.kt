/*
 * Moshi model of a skin colour entry that toColorItem maps into a FaceColorEntity with a
 * ProductInfo built from its flags. Here productType and isUnlock have no defaults, so both keys
 * must be present.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.FaceColorEntity
import unnamed.ProductInfo
import unnamed.ExtraFields
import unnamed.requireIfEnabled

@JsonClass(generateAdapter = true)
data class FaceColorData(
    val id: Long = 0L,
    @Json(name = "skinColorId") val skinColorId: Long,
    @Json(name = "name") val name: String,
    @Json(name = "preview") val preview: String,
    @Json(name = "url") val url: String,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "productType") val productType: Int,
    @Json(name = "isUnlock") val isUnlock: Int,
){
    @Json(ignore = true)
    var fields: ExtraFields? = null
    
    /**
     * requireIfEnabled gets true when isUnlock is 0, and the second ProductInfo flag is true only
     * when productType is 2.
     */
    fun toColorItem(appSettings: AppSettings) = FaceColorEntity(
        skinColorId,
        name,
        preview,
        url,
        ProductInfo(
            requireIfEnabled(appSettings, isUnlock == 0),
            productType == 2
        )
    )
}
