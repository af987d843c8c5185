/*
 * Holds a background filter category as an id and a name.
 */
package unnamed

data class BackgroundFilterCategoryEntity(
    val id: Long,
    val name: String
){
    companion object
}
