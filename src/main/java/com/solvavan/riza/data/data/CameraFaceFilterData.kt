package com.solvavan.riza.data.data

import unnamed.AppSettings
import unnamed.ConditionalChecks
import unnamed.FilterSource
import unnamed.ProductInfo
import unnamed.Values
import unnamed.g77
import unnamed.k77

@k77(generateAdapter = true)
data class CameraFaceFilterData(
    @property:g77(name = "categoryId") var id: Long = 0L,
    @g77(name = "faceStickerId") val faceStickerId: Long,
    @g77(name = "faceStickerName") val faceStickerName: String,
    @g77(name = "faceStickerColor") val faceStickerColor: String? = null,
    @g77(name = "preview") val preview: String,
    @g77(name = "url") val url: String,
    @g77(name = "groupPreviewList") val groupPreviewList: List<String>,
    @g77(name = "repGyo") val repGyo: String,
    @g77(name = "productType") val productType: Int,
    @g77(name = "isUnlock") val isUnlock: Int,
    @g77(name = "labelTitle") val labelTitle: String? = null,
    @g77(name = "labelSubTitle") val labelSubTitle: String? = null,
) {
    /**
     * Declared outside the constructor, so these fields are left out of equals, hashCode, copy and
     * toString; items differing only here compare equal.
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
     * Effect type is always 2; a null faceStickerColor yields backgroundColor 0, and purchased
     * holds only when productType is 2.
     */
    fun toFilterSource(appSettings: AppSettings): FilterSource {
        return FilterSource(
            effectType = FilterSource.EffectType(
                sortOrder = sortOrder,
                type = 2,
                faceStickerId = faceStickerId,
            ),
            hasCountryName = !displayName.isNullOrBlank(),
            displayName = faceStickerName,
            ribbonText = labelTitle?.takeUnless { it.isBlank() }?.let {
                // A ribbon exists only for a non-blank labelTitle, and a blank subtitle becomes
                // null: title "New" with subtitle " " gives a ribbon without subtitle.
                FilterSource.FilterRichText(it, labelSubTitle?.takeUnless { it.isBlank() })
            },
            backgroundColor = faceStickerColor?.let { Values.parseHexColor(it) } ?: 0,

            previewImageUrl = preview,
            detailImageUrl = url,
            deailThumbnailUrls = groupPreviewList,
            downloaded = enabled,
            productInfo = ProductInfo(
                needPayment = ConditionalChecks.requireIfEnabled(
                    appSettings,
                    isUnlock == 0
                ),
                purchased = productType == 2
            )
        )
    }
}
