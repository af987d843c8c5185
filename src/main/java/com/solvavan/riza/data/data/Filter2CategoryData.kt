/*
 * Moshi model for a filter category, turned into a custom CategoryItem with an effect type.
 */
package com.solvavan.riza.data.data

import unnamed.BackgroundFilterCategoryEntity
import unnamed.CategoryItem
import unnamed.EffectType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Filter2CategoryData(
    val id: Long = 0,
    @Json(name = "categoryId") val categoryId: Long,
    @Json(name = "categoryName") val categoryName: String,
    @Json(name = "effectType") val effectType: Int = -1,
) {
    /**
     * The entity id comes from categoryId, and the local id is not used. effectType 1 maps to
     * KiraKira and 2 to Glow; any other value, including the default -1, becomes Plain.
     */
    fun toEffectCategory() = CategoryItem.CustomCategory(
        BackgroundFilterCategoryEntity(
            id = categoryId,
            name = categoryName
        ),
        when (effectType) {
            1 -> EffectType.KiraKira
            2 -> EffectType.Glow
            else -> EffectType.Plain
        }
    )
}
