/*
 * Holds one camera adjustment entry, parsed by a Moshi-generated adapter. id defaults to 0 when
 * the key is absent, but every other constructor property is non-null with no default, so each
 * must be present.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ExtraFields

/**
 * Because fields is declared in the class body and not in the constructor, equals, hashCode, copy
 * and toString leave it out, and it starts as null after parsing.
 */
@JsonClass(generateAdapter = true)
data class CameraIAdjustmentData(
    val id: Long = 0L,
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

){
    // Not part of the JSON payload
    @Json(ignore = true)
    var fields :ExtraFields? =null
}
