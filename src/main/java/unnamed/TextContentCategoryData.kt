package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room assigns id on insert while it is left at 0.
 */
@Entity
data class TextContentCategoryData(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val categoryId: Long,
    val name: String,
) {

    /**
     * id is dropped; only categoryId and name carry over.
     */
    fun toTextCategory(): TextStyleKey {
        return TextStyleKey(
            categoryId = categoryId,
            name = name
        )
    }
}
