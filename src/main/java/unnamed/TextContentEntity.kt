/*
 * Holds a text item with its category; both ids default to -1.
 */
package unnamed

data class TextContentEntity(
    val id: Long = -1,
    val categoryId: Long = -1,
    val content: String
)
