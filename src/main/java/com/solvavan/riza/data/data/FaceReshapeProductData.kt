/*
 * Plain JSON record for a reshape material; it has no mapping method, and id is 0 when the JSON
 * omits it.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FaceReshapeProductData(
    val id: Long = 0,
    @Json(name = "materialId") val materialId: Long,
    @Json(name = "materialName") val materialName: String,
    @Json(name = "productType") val productType: Int,
    @Json(name = "isUnlock") val isUnlock: Int,
)
