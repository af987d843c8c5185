/*
 * Moshi model for one face-sticker entry, read with a generated adapter. It also holds a nested
 * Series type and a helper that turns a list of Series into a JSON string and back. toItem maps a
 * decoded entry to a FaceStickerItem and builds both ProductInfo flags from the integer fields.
 */
package com.solvavan.riza.data.data

import unnamed.ExtraFields
import unnamed.FaceStickerItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import unnamed.AppSettings
import unnamed.ProductInfo
import unnamed.requireIfEnabled

@JsonClass(generateAdapter = true)
data class FaceStickerData(
    val id: Long = 0,
    @Json(name = "coverFaceStickerId") val coverFaceStickerId: Long,
    @Json(name = "thumb") val thumb: String,
    @Json(name = "image") val image: String,
    @Json(name = "productType") val productType: Int = 3,
    @Json(name = "repGyo") val repGyo: String,
    @Json(name = "isUnlock") val isUnlock: Int = 0,
    @Json(
        name = "seriesList",
    ) val seriesList: List<Series> = listOf(),
) {
    /**
     * Declared in the class body, so equals, hashCode and copy ignore it; it stays at -1 until a
     * caller sets it.
     */
    var sortOrder: Long = -1

    /**
     * For example, isUnlock 1 with productType 3 gives requireIfEnabled(false) and a second flag
     * of false.
     */
    fun toItem(pc: AppSettings): FaceStickerItem = FaceStickerItem(
        coverFaceStickerId,
        thumb,
        image,
        ProductInfo(pc.requireIfEnabled(isUnlock == 0), productType == 2)
    )

    /**
     * Left out of JSON, so it is null after decoding until something assigns it.
     */
    @Json(ignore = true)
    var fields: ExtraFields? = null

    @JsonClass(generateAdapter = true)
    data class Series(
        @Json(name = "coverFaceStickerId") val coverFaceStickerId: Long,
        @Json(name = "image") val image: String,
        @Json(name = "repGyo") val repGyo: String,
    ) {
        class SeriesListJson {
            /**
             * Each SeriesListJson instance builds its own plain Moshi adapter, so no custom
             * adapters apply.
             */
            private val adapter = Moshi.Builder().build().adapter<List<Series>>(
                Types.newParameterizedType(
                    List::class.java,
                    Series::class.java
                )
            )

            fun encode(list: List<Series>): String = adapter.toJson(list)

            /**
             * Blank input or a JSON null gives an empty list instead of failing.
             */
            fun decode(json: String): List<Series> =
                if (json.isBlank()) listOf() else adapter.fromJson(json) ?: listOf()
        }
    }
}
