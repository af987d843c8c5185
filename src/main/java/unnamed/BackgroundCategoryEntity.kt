/*
 * Immutable background category record: an id and a name, plus product info that defaults to
 * ProductInfo.empty().
 */
package unnamed

data class BackgroundCategoryEntity(
    val id: Long,
    val name: String,
    val product: ProductInfo = ProductInfo.empty(),
) {
    fun id(): Long = id
}
