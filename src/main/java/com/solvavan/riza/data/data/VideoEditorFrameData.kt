/*
 * Moshi parses a remote frame template here, and toFrame builds a VideoFrameEntity from it. That
 * entity combines the server templateId, the locally assigned localId and flags derived from
 * isUnlock and productType.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.ExtraFields
import unnamed.ProductInfo
import unnamed.VideoFrameEntity
import unnamed.requireIfEnabled

@JsonClass(generateAdapter = true)
data class VideoEditorFrameData(
    val id: Long = 0,
    @Json(name = "templateId") val templateId: Long,
    @Json(name = "preview") val preview: String,
    @Json(name = "url") val url: String,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "productType") val productType: Int,
    @Json(name = "isUnlock") val isUnlock: Int
) {
    @Json(ignore = true)
    lateinit var fields: ExtraFields
    var localId: Long = -1

    /**
     * An isUnlock of 0 passes true to requireIfEnabled. A productType of 2 yields true, while 1
     * yields false. The fields id and repGyo are not used.
     */
    fun toFrame(appSettings: AppSettings): VideoFrameEntity {
        return VideoFrameEntity(
            templateId,
            localId,
            preview,
            url,
            ProductInfo(
                requireIfEnabled(appSettings, isUnlock == 0),
                productType == 2
            )
        )
    }
}
