/*
 * Decoded brush entry that toBrushTool turns into a BrushEntity, resolving brushType through a
 * caller-supplied lookup and copying state into the entity's category. state is not a constructor
 * field and starts at 0, so callers set it before converting.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.BrushEntity
import unnamed.ProductInfo
import unnamed.requireIfEnabled

@JsonClass(generateAdapter = true)
data class BrushData(
    val id: Long = 0,
    @Json(name = "brushId") val brushId: Long,
    @Json(name = "brushType") val brushType: Int = 1,
    @Json(name = "preview") val preview: String,
    @Json(name = "url") val url: String,
    @Json(name = "repGyo") val repGyo: String = "",
    @Json(name = "isUnlock") val isUnlock: Int,
    @Json(name = "isVideoAd") val isVideoAd: Int = 0,
) {
    var state: Int = 0

    /**
     * These start empty, and toBrushTool reads none of them.
     */
    var auxText1: String = ""
    var auxText2: String = ""
    var auxText3: String = ""
    var auxText4: String = ""
    var auxText5: String = ""
    var auxText6: String = ""
    var auxText7: String = ""
    var auxText8: String = ""
    var auxText9: String = ""
    var auxText10: String = ""
    var auxText11: String = ""

    /**
     * brushResources maps the numeric brushType (default 1) to the value stored as type. isUnlock
     * 0 makes requireIfEnabled's argument true, and isVideoAd 1 sets the second ProductInfo flag.
     * id and repGyo are not copied into the result.
     */
    fun toBrushTool(appSettings: AppSettings, brushResources: (Int) -> Int): BrushEntity {
        return BrushEntity(
            id = brushId,
            type = brushResources(brushType),
            category = state,
            previewUrl = preview,
            downloadUrl = url,
            product = ProductInfo(
                requireIfEnabled(appSettings, isUnlock == 0),
                isVideoAd == 1
            )
        )
    }
}
