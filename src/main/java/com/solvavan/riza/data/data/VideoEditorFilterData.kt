/*
 * Moshi's generated adapter reads a remote filter into this class, and buildFilter turns it into a
 * FilterSource for the editor. The local bookkeeping values localId, sortIndex, categoryId and
 * fields sit outside the constructor. Kotlin's data-class equals, hashCode and copy therefore
 * ignore them, so they must be set separately after parsing.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.ExtraFields
import unnamed.FilterSource
import unnamed.ProductInfo
import unnamed.parseHexColor
import unnamed.requireIfEnabled

@JsonClass(generateAdapter = true)
data class VideoEditorFilterData(
    val id: Long = 0,
    @Json(name = "filterId") val filterId: Long,
    @Json(name = "filterName") val filterName: String,
    @Json(name = "preview") val preview: String,
    @Json(name = "url") val url: String,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "productType") val productType: Int,
    @Json(name = "isUnlock") val isUnlock: Int,
    @Json(name = "labelTitle") val labelTitle: String? = null,
    @Json(name = "labelList") val labelList: List<BackgroundFilterData.Label> = emptyList(),
    @Json(name = "labelDesc") val labelDesc: String? = null,
) {
    @Json(ignore = true)
    lateinit var fields: ExtraFields
    /**
     * The value -1 stays until a local id is assigned, and buildFilter passes it unchanged into
     * EffectType.
     */
    var localId: Long = -1
    var sortIndex: Int = 0
    // The category the filter was paged in under (the categoryId column).
    var categoryId: Long = 0

    fun buildFilter(appSettings: AppSettings): FilterSource {
        val filterType = FilterSource.EffectType(localId, 1, filterId)
        // Rich text is only built when a non-blank label title is present
        val filterRichText = if (labelTitle.isNullOrBlank()) {
            null
        } else FilterSource.FilterRichText(
            labelTitle,
            labelDesc?.takeIf { it.isNotBlank() },
            labelList.mapNotNull {
                // A label with a blank name is dropped through return@mapNotNull null. A null
                // color, or a null result from parseHexColor, becomes 0.
                FilterSource.FilterRichText.TagChip(
                    it.name.takeIf { name -> name.isNotBlank() } ?: return@mapNotNull null, it.color?.parseHexColor() ?: 0,
                )
            },
        )

        // An isUnlock of 0 passes true to requireIfEnabled, and any other value passes false. A
        // productType of 2 sets the second ProductInfo flag. The source always starts not
        // favorite, not downloaded and with no extra previews.
        return FilterSource(
            effectType = filterType,
            isFavorite = false,
            name = filterName,
            richText = filterRichText,
            0,
            preview = preview,
            url = url,
            previews = emptyList(),
            isDownloaded = false,
            productInfo = ProductInfo(
                requireIfEnabled(appSettings, isUnlock == 0), productType == 2
            ),
        )
    }
}
