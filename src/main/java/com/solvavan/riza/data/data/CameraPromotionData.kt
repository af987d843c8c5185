/*
 * Moshi JSON model of a camera promotion popup. toPopup turns it into a CameraPromotionEntity and
 * picks the redirection from jumpType. Type 4 goes through parseJumpAction, which tests the query
 * parameters of jumpContent in a fixed order, and the first match wins.
 */
package com.solvavan.riza.data.data

import android.net.Uri
import unnamed.CameraPromotionEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraPromotionData(
    val id: Long = 0,
    @Json(name = "popupmsgId") val popupmsgId: Long,
    @Json(name = "image") val image: String,
    @Json(name = "jumpType") val jumpType: Int,
    @Json(name = "jumpContent") val jumpContent: String
) {
    /**
     * Declared in the body, not the constructor, so data-class equals, hashCode and copy ignore
     * status and shown.
     */
    var status: Int = 0
    var shown: Boolean = false

    // Resolves an in-app destination from the query parameters of jumpContent
    fun parseJumpAction(): CameraPromotionEntity.Redirection? {
        val uri = Uri.parse(jumpContent)
        val shootingFilterCategoryId =
            uri.getQueryParameter("shootingFilterCategoryId")?.toLongOrNull()
        // A category with a parseable id comes first:
        // ?shootingFilterCategoryId=5&shootingFilterId=9 gives Filter(5, 9). A category whose id
        // is missing or not a number falls through to the later checks.
        if (shootingFilterCategoryId != null) {
            val shootingFilterId = uri.getQueryParameter("shootingFilterId")?.toLongOrNull()
            if (shootingFilterId != null) {
                return CameraPromotionEntity.Redirection.Filter(
                    shootingFilterCategoryId, shootingFilterId
                )
            }
        }
        val shootingFaceStickerCategoryId =
            uri.getQueryParameter("shootingFaceStickerCategoryId")?.toLongOrNull()
        // The face-sticker pair is tested the same way and gives Filter2. It is reached only when
        // the filter pair did not match.
        if (shootingFaceStickerCategoryId != null) {
            val shootingFaceStickerId =
                uri.getQueryParameter("shootingFaceStickerId")?.toLongOrNull()
            if (shootingFaceStickerId != null) {
                return CameraPromotionEntity.Redirection.Filter2(
                    shootingFaceStickerCategoryId, shootingFaceStickerId
                )
            }
        }
        // This is an exact, case-sensitive comparison, unlike the Applemode test further
        // down.
        if (uri.getQueryParameter("categoryType") == "shootingFilter") {
            // This re-reads the category parameter, so it only matters when the pair check above
            // failed on the id. It then gives a Filter that carries the category alone.
            val shootingFilterCategoryId =
                uri.getQueryParameter("shootingFilterCategoryId")?.toLongOrNull()
            if (shootingFilterCategoryId != null) {
                return CameraPromotionEntity.Redirection.Filter(shootingFilterCategoryId)
            }
        }
        if (uri.getQueryParameter("categoryType") == "shootingFaceSticker") {
            val shootingFaceStickerCategoryId =
                uri.getQueryParameter("shootingFaceStickerCategoryId")?.toLongOrNull()
            if (shootingFaceStickerCategoryId != null) {
                return CameraPromotionEntity.Redirection.Filter2(shootingFaceStickerCategoryId)
            }
        }
        // A numeric paletteFilterId forwards the whole jumpContent unchanged as a CameraIDeepLink.
        val paletteFilterId = uri.getQueryParameter("paletteFilterId")?.toLongOrNull()
        if (paletteFilterId != null) {
            return CameraPromotionEntity.Redirection.CameraIDeepLink(jumpContent)
        }
        val categoryType = uri.getQueryParameter("categoryType")
        if (categoryType != null && categoryType.contains(
                "Applemode", true
            )
        ) {
            return CameraPromotionEntity.Redirection.CameraIDeepLink(jumpContent)
        }
        // When nothing matches, the entity gets no redirection.
        return null
    }

    fun toPopup(): CameraPromotionEntity {
        // jumpType 2 and 3 carry a plain link, 4 an in-app destination to parse
        val redirection = if (!jumpContent.isBlank()) {
            when (jumpType) {
                2 -> CameraPromotionEntity.Redirection.InternalLink(jumpContent)
                3 -> CameraPromotionEntity.Redirection.ExternalLink(jumpContent)
                4 -> parseJumpAction()
                else -> null
            }
        } else {
            null
        }
        return CameraPromotionEntity(
            popupmsgId,
            image,
            redirection
        )
    }
}
