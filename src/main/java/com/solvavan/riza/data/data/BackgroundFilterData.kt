/*
 * Models one background filter as it arrives through Moshi, together with a set of URL and text
 * fields that are filled in after parsing. toFavorite copies it into a
 * BackgroundFavoriteFilterData for storage. The nested Label type describes one tag on the filter,
 * and LabelAdapter turns a label list into JSON text and back so it can be kept as a single
 * string.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@JsonClass(generateAdapter = true)
data class BackgroundFilterData(
    val id: Long = 0,
    @Json(name = "filterId")
    val filterId: Long,
    @Json(name = "filterName")
    val filterName: String,
    @Json(name = "preview")
    val preview: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "repGyo")
    val repGyo: String = "",
    @Json(name = "isUnlock")
    val isUnlock: Int,
    @Json(name = "isVideoAd")
    val isVideoAd: Int = 0,
    @Json(name = "labelTitle")
    val labelTitle: String? = null,
    @Json(name = "labelList")
    val labelList: List<Label> = emptyList(),
    @Json(name = "labelDesc")
    val labelDesc: String? = null
) {
    /**
     * These are declared in the class body, so the data class's equals, hashCode, toString and
     * copy ignore them, and copy() gives them these defaults again.
     */
    var categoryId: Long = 0L
    var position: Int = 0
    var isSelected: Boolean = false
    var localTitle: String = ""
    var localDesc: String = ""
    var thumbnailUrl: String = ""
    var iconUrl: String = ""
    var maskUrl: String = ""
    var materialUrl: String = ""
    var lutUrl: String = ""
    var stickerUrl: String = ""
    var fontUrl: String = ""
    var coverUrl: String = ""
    var detailUrl: String = ""

    /**
     * Body properties are not constructor parameters, so they are copied onto extra1 to extra11
     * after construction. categoryId, position and isSelected are not carried over.
     */
    fun toFavorite(): BackgroundFavoriteFilterData {
        return BackgroundFavoriteFilterData(
            id,
            filterId,
            filterName,
            preview,
            url,
            repGyo,
            isUnlock,
            0,
            labelTitle,
            labelList,
            labelDesc
        ).apply {
            extra1 = localTitle
            extra2 = localDesc
            extra3 = thumbnailUrl
            extra4 = iconUrl
            extra5 = maskUrl
            extra6 = materialUrl
            extra7 = lutUrl
            extra8 = stickerUrl
            extra9 = fontUrl
            extra10 = coverUrl
            extra11 = detailUrl
        }
    }

    @JsonClass(generateAdapter = true)
    data class Label(
        @Json(name = "name")
        val name: String,
        @Json(name = "color")
        val color: String? = null
    ) {
        // Converts a label list to and from its JSON text.
        class LabelAdapter {
            private val adapter = Moshi.Builder()
                .build()
                .adapter<List<Label>>(Types.newParameterizedType(List::class.java, Label::class.java))

            fun fromJson(data: String): List<Label> {
                // Moshi fails when it parses empty input, so blank text is turned into an empty
                // list here instead.
                if (data.isBlank()) return emptyList()
                // The literal text null parses to null, which is also turned into an empty list.
                return adapter.fromJson(data) ?: emptyList()
            }

            /**
             * An empty list is written as [], which fromJson reads back as an empty list.
             */
            fun toJson(data: List<Label>): String {
                return adapter.toJson(data)
            }
        }
    }
}
