/*
 * Holds one text color record from JSON and maps it to a TextColorEntity, parsing the color string
 * with Values.parseHexColor.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.JsonClass
import unnamed.AppSettings
import unnamed.ConditionalChecks
import unnamed.ProductInfo
import unnamed.TextColorEntity
import unnamed.Values

@JsonClass(generateAdapter = true)
data class TextColorData(
    val id: Long = 0,
    val colorId: Long,
    val color: String,
    val productType: Int,
    val isUnlock: Int,
) {
    /**
     * Set this before calling toColorItem; as a body property it is left out of copy, equals and
     * hashCode.
     */
    var position: Int = 0

    fun toColorItem(appSettings: AppSettings): TextColorEntity {
        // Only a productType of 2 makes the color unlockable; a value such as 1 gives false.
        return TextColorEntity(
            id = colorId,
            color = Values.parseHexColor(color),
            position = position,
            productInfo = ProductInfo(
                isLocked = ConditionalChecks.requireIfEnabled(appSettings, isUnlock == 0),
                isUnlockable = productType == 2,
            )
        )
    }
}
