/*
 * Moshi's generated adapter reads a hair dye JSON record into this class, and toModel turns it
 * into a HairColorItem. The lock state comes from isUnlock and the app settings, and unlockability
 * comes from productType.
 */
package com.solvavan.riza.data.data

import unnamed.AppSettings
import unnamed.ConditionalChecks
import unnamed.HairColorItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ProductInfo

@JsonClass(generateAdapter = true)
data class HairColorData(
    val id: Long = 0,
    @Json(name = "hairdyeId")
    val hairdyeId: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "preview")
    val preview: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "repGyo")
    val repGyo: String,
    @Json(name = "productType")
    val productType: Int,
    @Json(name = "isUnlock")
    val isUnlock: Int,
) {
    var extraText1 = ""
    var extraText2 = ""
    var extraText3 = ""
    var extraText4 = ""
    var extraText5 = ""
    var extraText6 = ""
    var extraText7 = ""
    var extraText8 = ""
    var extraText9 = ""
    var extraText10 = ""
    var extraText11 = ""

    /**
     * The model id comes from hairdyeId, not id. isLocked passes isUnlock == 0 with settings to
     * ConditionalChecks.requireIfEnabled, and isUnlockable is true only when productType is 2, so
     * productType 1 gives false.
     */
    fun toModel(settings: AppSettings) = HairColorItem(
        id = hairdyeId,
        name = name,
        preview = preview,
        data = url,
        info = ProductInfo(
            isLocked = ConditionalChecks.requireIfEnabled(settings, isUnlock == 0),
            isUnlockable = productType == 2
        ),
    )
}
