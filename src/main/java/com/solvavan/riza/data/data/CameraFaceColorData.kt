/*
 * Decoded skin color entry carrying identifiers, a name, preview and download URLs, a product type
 * and an unlock flag.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ExtraFields

@JsonClass(generateAdapter = true)
data class CameraFaceColorData(
    val id: Long = 0,
    @Json(name = "skinColorId") val skinColorId: Long,
    @Json(name = "name") val name: String,
    @Json(name = "preview") val preview: String,
    @Json(name = "url") val url: String,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "productType") val productType: Int,
    @Json(name = "isUnlock") val isUnlock: Int
) {
    /**
     * Moshi skips this property when reading and writing JSON, so it stays null until code assigns
     * it after decoding.
     */
    @Json(ignore = true)
    var fields: ExtraFields? = null
}
