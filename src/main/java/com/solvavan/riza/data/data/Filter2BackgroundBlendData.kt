/*
 * Moshi model for one background blend entry, which toBlendItem turns into a ListItem.
 */
package com.solvavan.riza.data.data

import unnamed.ExtraFields
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ListItem
import unnamed.AppSettings
import unnamed.ProductInfo
import unnamed.requireIfEnabled

@JsonClass(generateAdapter = true)
data class Filter2BackgroundBlendData(
    val id: Long = 0,
    @Json(name = "bgAdjustColorId") val bgAdjustColorId: Long,
    @Json(
        name = "name",
    ) val name: String,
    @Json(name = "preview") val preview: String = "",
    @Json(name = "url") val url: String,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "productType") val productType: Int = 3,
    @Json(name = "isUnlock") val isUnlock: Int = 0
) {
    @Json(ignore = true)
    var fields: ExtraFields? = null

    /**
     * The ListItem id comes from bgAdjustColorId, not from id. ProductInfo gets
     * requireIfEnabled(isUnlock == 0) and productType == 2, so the default productType of 3 gives
     * false.
     */
    fun toBlendItem(pc: AppSettings): ListItem = ListItem(
        bgAdjustColorId, name, preview, url, ProductInfo(
            pc.requireIfEnabled(isUnlock == 0), productType == 2
        )
    )
}
