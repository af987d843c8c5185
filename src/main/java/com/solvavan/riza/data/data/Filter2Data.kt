/*
 * Moshi reads this filter entry from JSON, and toModel turns it into an EffectListItem.EffectInfo
 * of type EffectType.Plain. That model carries the entry's icons, url and a ProductInfo built from
 * the isUnlock and productType flags.
 */
package com.solvavan.riza.data.data

import unnamed.AppSettings
import unnamed.ConditionalChecks
import unnamed.EffectListItem
import unnamed.EffectType
import unnamed.ExtraFields
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ProductInfo

@JsonClass(generateAdapter = true)
data class Filter2Data(
    val id: Long = 0,
    @Json(name = "adjustmentId")
    val adjustmentId: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "unselectedIcon")
    val unselectedIcon: String,
    @Json(name = "selectedIcon")
    val selectedIcon: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "repGyo")
    val repGyo: String,
    @Json(name = "productType")
    val productType: Int,
    @Json(name = "isUnlock")
    val isUnlock: Int
) {
    /**
     * Starts at -1 and toModel passes it as the EffectInfo order argument, so it must be set
     * before conversion to carry a real value.
     */
    var selectionOrder = -1L

    /**
     * Moshi skips this when reading and writing, and toModel never reads it.
     */
    @Json(ignore = true)
    var fields: ExtraFields? = null

    fun toModel(appSettings: AppSettings): EffectListItem.EffectInfo {
        return EffectListItem.EffectInfo(
            adjustmentId,
            selectionOrder,
            EffectType.Plain,
            name,
            selectedIcon,
            unselectedIcon,
            url,
            ProductInfo(
                ConditionalChecks.requireIfEnabled(appSettings, isUnlock == 0),
                productType == 2
            )
        )
    }
}
