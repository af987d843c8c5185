/*
 * Plain data holder for a purchasable item's id, name and price text.
 */
package unnamed

sealed class ProEntityBase {
    data class ProEntity(
        val id: String,
        val name: String,
        val price: String,
        val originPrice: String? = null,
        val subscriptionPeriod: String? = null,
    ) : ProEntityBase()
}
