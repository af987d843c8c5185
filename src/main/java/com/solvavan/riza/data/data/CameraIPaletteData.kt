/*
 * Moshi JSON model for a camera palette entry, converted into CameraPaletteEntity. Absent
 * productType and isUnlock default to 2 and 0. With those defaults, both ProductInfo conditions in
 * toPaletteModel are true.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.CameraPaletteEntity
import unnamed.ExtraFields
import unnamed.ProductInfo
import unnamed.requireIfEnabled

@JsonClass(generateAdapter = true)
data class CameraIPaletteData(
    val id: Long = 0,
    @Json(name = "filterId") val filterId: Long,
    @Json(name = "filterName") val filterName: String,
    @Json(name = "preview") val preview: String,
    @Json(name = "url") val url: String,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "productType") val productType: Int = 2,
    @Json(name = "isUnlock") val isUnlock: Int = 0,
) {

    var sortIndex: Long = -1

    /**
     * Excluded from JSON, so it must be assigned in code before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    @Json(ignore = true)
    lateinit var fields: ExtraFields

    /**
     * sortIndex is -1 unless it is set before this call.
     */
    fun toPaletteModel(pc: AppSettings): CameraPaletteEntity {
        return CameraPaletteEntity(
            filterId,
            sortIndex,
            filterName,
            preview,
            url,
            ProductInfo(pc.requireIfEnabled(isUnlock == 0), productType == 2)
        )
    }
}
