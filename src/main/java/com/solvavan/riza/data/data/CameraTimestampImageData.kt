/*
 * Moshi JSON model of a timestamp watermark image; toModel builds TimestampOptions from it,
 * passing appSettings and the isUnlock flag to ConditionalChecks.requireIfEnabled.
 */
package com.solvavan.riza.data.data

import unnamed.AppSettings
import unnamed.BlendModes
import unnamed.ConditionalChecks
import unnamed.ProductInfo
import unnamed.ExtraFields
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.TimestampOptions

@JsonClass(generateAdapter = true)
data class CameraTimestampImageData(
    val id: Long = 0,
    @Json(name = "watermarkId") val watermarkId: Long,
    @Json(name = "preview") val preview: String,
    @Json(name = "blendMode") val blendMode: String = BlendModes.BlendMode2.Normal.key(),
    @Json(name = "url") val url: String,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "productType") val productType: Int,
    @Json(name = "isUnlock") val isUnlock: Int
) {
    /**
     * Set after parsing: ignore = true keeps it out of JSON, and being in the body keeps it out of
     * data-class equality and copy.
     */
    @Json(ignore = true) var fields: ExtraFields? = null

    /**
     * The option always has type 1; productType 2 sets the second ProductInfo flag, and isUnlock 0
     * goes to requireIfEnabled.
     */
    fun toModel(appSettings: AppSettings) = TimestampOptions(
        TimestampOptions.TimestampOption(1, watermarkId),
        preview,
        url,
        ProductInfo(
            ConditionalChecks.requireIfEnabled(appSettings, isUnlock == 0),
            productType == 2
        )
    )
}
