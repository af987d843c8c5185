/*
 * Moshi JSON model for a camera filter entry, converted into the app's FilterSource by
 * toFilterModel. The constructor holds the server fields. The body vars hold runtime state such as
 * selection, download status, sort position and local file paths. That state must be set before
 * conversion, because toFilterModel reads sortIndex and isLoaded.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.FilterSource
import unnamed.ProductInfo
import unnamed.requireIfEnabled

@JsonClass(generateAdapter = true)
data class CameraFilterData(
    var id: Long = 0L,
    @Json(name = "filterId") val filterId: Long,
    @Json(name = "filterName") val filterName: String,
    @Json(name = "preview") val preview: String,
    @Json(name = "url") val url: String,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "productType") val productType: Int,
    @Json(name = "isUnlock") val isUnlock: Int,
    @Json(name = "labelTitle") val labelTitle: String? = null,
    @Json(name = "labelSubTitle") val labelSubTitle: String? = null,
) {

    var isSelected: Boolean = false

    var isLoaded: Boolean = false

    /**
     * Stays -1 until assigned, and toFilterModel passes it unchanged as the first EffectType
     * value.
     */
    var sortIndex: Long = -1

    var localPath: String = ""
    var localPreviewPath: String = ""
    var localUrl: String = ""
    var localRepGyoPath: String = ""
    var localLabelPath: String = ""
    var localLabelSubPath: String = ""

    var coverImage: String = ""
    var coverPath: String = ""
    var thumbPath: String = ""
    var thumbUrl: String = ""
    var extraInfo: String = ""

    /**
     * Rich text is built only when labelTitle is non-blank, and a blank subtitle becomes null. For
     * example, labelTitle " " gives no rich text, while "New" with subtitle "" gives title "New"
     * and no subtitle. isUnlock == 0 is sent through requireIfEnabled, and productType == 2
     * becomes the second ProductInfo flag.
     */
    fun toFilterModel(pc: AppSettings): FilterSource {
        return FilterSource(
            effectType = FilterSource.EffectType(sortIndex, 1, filterId),
            isFavorite = false,
            name = filterName,
            richText = labelTitle?.takeIf { it.isNotBlank() }?.let { label ->
                FilterSource.FilterRichText(title = label, subTitle = labelSubTitle?.takeIf { !it.isBlank() })
            },
            0,
            preview = preview,
            url = url,
            previews = emptyList(),
            isDownloaded = isLoaded,
            productInfo = ProductInfo(pc.requireIfEnabled(isUnlock == 0), productType == 2),
        )
    }

    companion object
}
