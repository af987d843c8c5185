/*
 * Holds one text style record decoded by a Moshi generated adapter and maps it to a
 * TextStyleEntity, with the lock flags held in a ProductInfo.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.ConditionalChecks
import unnamed.ProductInfo
import unnamed.TextStyleEntity

@JsonClass(generateAdapter = true)
data class TextStyleData(
    val id: Long = 0,
    @Json(name = "textStyleId")
    val textStyleId: Long,
    @Json(name = "preview")
    val preview: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "isUnlock")
    val isUnlock: Int,
    @Json(name = "productType")
    val productType: Int = 1,
) {
    var lastUsed: Long = 0

    fun toTextStyle(appSettings: AppSettings): TextStyleEntity {
        // productType defaults to 1 when it is absent from the JSON, so such a style is not
        // unlockable; only 2 sets isUnlockable.
        return TextStyleEntity(
            textStyleId,
            preview,
            url,
            ProductInfo(
                isLocked = ConditionalChecks.requireIfEnabled(appSettings, isUnlock == 0),
                isUnlockable = productType == 2
            )
        )
    }
}
