/*
 * Holds a text content row; toContentEntity builds an entity without id.
 */
package unnamed

data class TextContentData(
    val id: Long = 0,
    val categoryId: Long,
    val contentId: Long,
    val content: String,
) {
    fun toContentEntity(): TextContentEntity {
        return TextContentEntity(contentId, categoryId, content)
    }
}
