/*
 * Holds one face-sticker entry as read from JSON by a Moshi-generated adapter, plus local state
 * set after parsing, and turns it into a FilterSource. The JSON key "categoryId" is read into id,
 * which is a var, unlike the other JSON fields. toFilterSource reads both the parsed and the local
 * fields, so set the local fields before calling it.
 */
package com.solvavan.riza.data.data

import unnamed.AppSettings
import unnamed.ConditionalChecks
import unnamed.FilterSource
import unnamed.ProductInfo
import unnamed.Values
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraFaceFilterData(
    @property:Json(name = "categoryId") var id: Long = 0L,
    @Json(name = "faceStickerId") val faceStickerId: Long,
    @Json(name = "faceStickerName") val faceStickerName: String,
    @Json(name = "faceStickerColor") val faceStickerColor: String? = null,
    @Json(name = "preview") val preview: String,
    @Json(name = "url") val url: String,
    @Json(name = "groupPreviewList") val groupPreviewList: List<String>,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "productType") val productType: Int,
    @Json(name = "isUnlock") val isUnlock: Int,
    @Json(name = "labelTitle") val labelTitle: String? = null,
    @Json(name = "labelSubTitle") val labelSubTitle: String? = null,
) {
    /**
     * These body properties are outside the data-class constructor, so equals, hashCode, copy and
     * toString ignore them.
     */
    var selected: Boolean = false
    var displayName: String? = null
    var enabled = false
    var sortOrder: Long = -1L
    var extraText1: String = ""
    var extraText2: String = ""
    var extraText3: String = ""
    var extraText4: String = ""
    var extraText5: String = ""
    var extraText6: String = ""
    var extraText7: String = ""
    var extraText8: String = ""
    var extraText9: String = ""
    var extraText10: String = ""
    var extraText11: String = ""

    /**
     * Builds the result with effect type fixed at 2. The entry counts as favorite when displayName
     * is non-blank. It counts as downloaded when enabled is true. The color is 0 when
     * faceStickerColor is null. The lock flag passes isUnlock == 0 through
     * ConditionalChecks.requireIfEnabled. The entry is unlockable only when productType is 2.
     */
    fun toFilterSource(appSettings: AppSettings): FilterSource {
        return FilterSource(
            effectType = FilterSource.EffectType(
                categoryId = id,
                type = 2,
                id = faceStickerId,
            ),
            isFavorite = !displayName.isNullOrBlank(),
            name = faceStickerName,
            richText = labelTitle?.takeUnless { it.isBlank() }?.let {
                // Rich text exists only for a non-null, non-blank labelTitle, and a blank subtitle
                // becomes null: labelTitle "New" with labelSubTitle " " gives
                // FilterRichText("New", null).
                FilterSource.FilterRichText(it, labelSubTitle?.takeUnless { it.isBlank() })
            },
            color = faceStickerColor?.let { Values.parseHexColor(it) } ?: 0,

            preview = preview,
            url = url,
            previews = groupPreviewList,
            isDownloaded = enabled,
            productInfo = ProductInfo(
                isLocked = ConditionalChecks.requireIfEnabled(
                    appSettings,
                    isUnlock == 0
                ),
                isUnlockable = productType == 2
            )
        )
    }
}
