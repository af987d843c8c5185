/*
 * Moshi parses a remote adjustment here, and toAdjustment maps it to a VideoAdjustmentEntity. The
 * icons and url become resource names, and isUnlock and productType become ProductInfo flags.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.ExtraFields
import unnamed.ProductInfo
import unnamed.VideoAdjustmentEntity
import unnamed.requireIfEnabled

@JsonClass(generateAdapter = true)
data class VideoEditorRemoteAdjustmentData(
    val id: Long = 0,
    @Json(name = "adjustmentId") val adjustmentId: Long,
    @Json(name = "name") val name: String,
    @Json(name = "unselectedIcon") val unselectedIcon: String,
    @Json(name = "selectedIcon") val selectedIcon: String = unselectedIcon,
    @Json(name = "url") val url: String,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "productType") val productType: Int,
    @Json(name = "isUnlock") val isUnlock: Int,
) {
    @Json(ignore = true)
    lateinit var fields: ExtraFields
    /**
     * This value is kept alongside the data, and toAdjustment does not read it.
     */
    var sortIndex: Int = 0

    /**
     * An isUnlock of 0 passes true to requireIfEnabled. A productType of 2 sets the second flag.
     */
    fun toAdjustment(appSettings: AppSettings): VideoAdjustmentEntity {
        return VideoAdjustmentEntity(
            adjustmentId = adjustmentId,
            name = name,
            selectedResName = selectedIcon,
            unselectedResName = unselectedIcon,
            downloadResName = url,
            productInfo = ProductInfo(
                requireIfEnabled(appSettings, isUnlock == 0),
                productType == 2
            )
        )
    }
}
