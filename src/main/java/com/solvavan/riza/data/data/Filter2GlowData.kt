/*
 * Holds one glow effect entry decoded by Moshi and turns it into an EffectListItem.EffectInfo
 * tagged EffectType.Glow, deriving lock state from isUnlock and productType.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.ConditionalChecks
import unnamed.EffectListItem
import unnamed.EffectType
import unnamed.ExtraFields
import unnamed.ProductInfo

@JsonClass(generateAdapter = true)
data class Filter2GlowData(
    val id: Long = 0,
    @Json(name = "effectHaloId")
    val effectHaloId: Long,
    @Json(name = "preview")
    val preview: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "repGyo")
    val repGyo: String,
    @Json(name = "productType")
    val productType: Int = 3,
    @Json(name = "isUnlock")
    val isUnlock: Int = 0,
) {
    /**
     * Stays -1 until a caller assigns it, and is passed on as the item's category.
     */
    var progress: Long = -1
    @Json(ignore = true)
    var fields: ExtraFields? = null

    /**
     * Uses effectHaloId as the id and preview as both imageUrl and selected; isLocked sends
     * isUnlock == 0 through ConditionalChecks.requireIfEnabled, and isUnlockable holds only for
     * productType 2, so the default 3 gives false.
     */
    fun toGlowItem(appSettings: AppSettings): EffectListItem.EffectInfo {
        return EffectListItem.EffectInfo(
            id = effectHaloId,
            category = progress,
            serverType = EffectType.Glow,
            title = name,
            imageUrl = preview,
            selected = preview,
            downloadUrl = url,
            productInfo = ProductInfo(
                isLocked = ConditionalChecks.requireIfEnabled(appSettings, isUnlock == 0),
                isUnlockable = productType == 2
            )
        )
    }
}
