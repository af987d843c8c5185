package com.solvavan.riza.data.data

import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.PromotionPopup

@JsonClass(generateAdapter = true)
data class CameraIPromotionData(
    val id: Long = 0,
    @Json(name = "applemodePopupmsgId") val applemodePopupmsgId: Long,
    @Json(name = "image") val image: String,
    @Json(name = "jumpType") val jumpType: Int,
    @Json(name = "jumpContent") val jumpContent: String
) {
    /**
     * Declared outside the constructor, status and shown are left out of equals, hashCode, copy
     * and toString.
     */
    var status: Int = 0
    var shown: Boolean = false

    // Resolves an in-app link from the query parameters of jumpContent
    fun parseJumpAction(): PromotionPopup.Redirection? {
        val uri = Uri.parse(jumpContent)
        // Only a paletteFilterId that parses as a number counts; the full jumpContent, not the id,
        // becomes the deep link.
        val paletteFilterId = uri.getQueryParameter("paletteFilterId")?.toLongOrNull()
        if (paletteFilterId != null) {
            return PromotionPopup.Redirection.DeepLink(jumpContent)
        }
        val categoryType = uri.getQueryParameter("categoryType")
        // Otherwise a categoryType naming Applemode also forwards jumpContent; any other
        // link gives no redirection.
        if (categoryType != null && categoryType.contains(
                "Applemode", true
            )
        ) {
            return PromotionPopup.Redirection.DeepLink(jumpContent)
        }
        return null
    }

    fun toPopup(): PromotionPopup {
        // jumpType 2 and 3 carry a plain link, 4 an in-app link to parse
        val redirection = if (!jumpContent.isBlank()) {
            when (jumpType) {
                2 -> PromotionPopup.Redirection.InternalLink(jumpContent)
                3 -> PromotionPopup.Redirection.ExternalLink(jumpContent)
                4 -> parseJumpAction()
                else -> null
            }
        } else {
            null
        }
        return PromotionPopup(
            applemodePopupmsgId,
            image,
            redirection
        )
    }
}
