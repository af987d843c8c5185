/*
 * Moshi model of a face bundle entry that toBundleItem turns into a FaceItem, folding its unlock
 * and product-type flags into a ProductInfo. id has no @Json name, so Moshi reads it under its
 * property name.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.FaceItem
import unnamed.ProductInfo
import unnamed.ExtraFields
import unnamed.requireIfEnabled

@JsonClass(generateAdapter = true)
data class FaceBundleData(
    val id: Long = 0L,
    @Json(name = "autoBeautyId") val autoBeautyId: Long,
    @Json(name = "name") val name: String,
    @Json(name = "preview") val preview: String,
    @Json(name = "url") val url: String,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "productType") val productType: Int = 3,
    @Json(name = "isUnlock") val isUnlock: Int = 0,
) {
    
    /**
     * Moshi skips this field, so it stays null after parsing until other code assigns it.
     */
    @Json(ignore = true)
    var fields: ExtraFields? = null
    
    /**
     * requireIfEnabled gets true when isUnlock is 0. The second ProductInfo flag is true only for
     * productType 2, so the default of 3 yields false.
     */
    fun toBundleItem(appSettings: AppSettings) = FaceItem(
        autoBeautyId,
        name,
        preview,
        url,
        ProductInfo(
            requireIfEnabled(appSettings , isUnlock == 0),
            productType == 2
        )
    )
}
