/*
 * Moshi model of a bundle's detailed effect lists, each empty when its key is missing, plus a
 * bundle-level intensity that defaults to 1.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FaceBundleDetailData(
    @Json(name = "beautyFacialPlump") val beautyFacialPlump: List<FaceMakeupDetailData> = emptyList(),
    @Json(name = "skinColor") val skinColor: List<FaceColorDetailData> = emptyList(),
    @Json(name = "beautyMakeup") val beautyMakeup: List<FaceMakeupDetailData> = emptyList(),
    @Json(name = "faceBeauty") val faceBeauty: List<FaceBeauty> = emptyList(),
    @Json(name = "intensity") val intensity: Float = 1f,
){
    /**
     * Unlike the outer intensity, this one has no default, so an entry missing either key fails to
     * parse.
     */
    @JsonClass(generateAdapter = true)
    data class FaceBeauty(
        @Json(name = "materialName") val materialName: String,
        @Json(name = "intensity") val intensity: Float,
    )
}
