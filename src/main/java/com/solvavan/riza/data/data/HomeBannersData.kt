/*
 * Moshi reads the home banner payload into two banner lists, each empty when its key is missing,
 * and each Banner holds an id, a preview, a jump type and optional jump content.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeBannersData(
    @Json(name = "bannerList")
    val bannerList: List<Banner> = emptyList(),
    @Json(name = "savePageBannerList")
    val savePageBannerList: List<Banner> = emptyList(),
) {
    @JsonClass(generateAdapter = true)
    data class Banner(
        @Json(name = "bannerId")
        val bannerId: Long,
        @Json(name = "preview")
        val preview: String,
        @Json(name = "jumpType")
        val jumpType: Int,
        @Json(name = "jumpContent")
        val jumpContent: String? = null,
    )
}
