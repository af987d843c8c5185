/*
 * Immutable record for one background filter: its category, its name and preview and download
 * URLs, optional rich text, a favorite flag and product info.
 */
package unnamed

data class BackgroundFilterEntity(
    val id: Long,
    val categoryId: Long,
    val name: String,
    val previewUrl: String,
    val downloadUrl: String,
    val richName: RichText? = null,
    val favorite: Boolean = false,
    val product: ProductInfo = ProductInfo.empty(),
) {
    /**
     * richName is not among the compared fields.
     */
    fun equalsIgnoringFavorite(other: BackgroundFilterEntity): Boolean {
        return this.categoryId == other.categoryId &&
            this.id == other.id &&
            this.name == other.name &&
            this.previewUrl == other.previewUrl &&
            this.downloadUrl == other.downloadUrl &&
            this.favorite != other.favorite &&
            this.product == other.product
    }

    companion object
}
