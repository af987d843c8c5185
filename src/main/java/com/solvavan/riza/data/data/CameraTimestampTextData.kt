/*
 * Holds one camera timestamp entry decoded by Moshi's generated adapter and converts it into a
 * TimestampOptions model, with ProductInfo derived from isUnlock and productType.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.ConditionalChecks
import unnamed.ExtraFields
import unnamed.ProductInfo
import unnamed.TimestampOptions

@JsonClass(generateAdapter = true)
data class CameraTimestampTextData(
    val id: Long = 0,
    @Json(name = "timestampId") val timestampId: Long,
    @Json(name = "preview") val preview: String,
    @Json(name = "url") val url: String,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "productType") val productType: Int,
    @Json(name = "isUnlock") val isUnlock: Int,
) {
    /**
     * Moshi skips this property, so it must be assigned after decoding; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Json(ignore = true)
    lateinit var fields: ExtraFields

    /**
     * Only isUnlock equal to 0 passes true to requireIfEnabled, and only productType 2 sets the
     * second ProductInfo flag, so a value of 1 gives false.
     */
    fun toTimestampModel(settings: AppSettings) = TimestampOptions(
        option = TimestampOptions.TimestampOption(
            0,
            timestampId = timestampId
        ),
        preview = preview,
        url = url,
        productInfo = ProductInfo(
            ConditionalChecks.requireIfEnabled(settings, isUnlock == 0),
            productType == 2
        )
    )
}
