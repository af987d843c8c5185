/*
 * Holds a named curves preset with its id, curve values and product info; the product defaults to
 * ProductInfo.empty(). Equality and hashing use all four properties, so presets that share an id
 * but differ in name are unequal.
 */
package unnamed

class CurvesPresetEntity(
    val id: Long,
    val name: String,
    val values: CurvesEntity,
    val product: ProductInfo = ProductInfo.empty()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurvesPresetEntity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (values != other.values) return false
        if (product != other.product) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + values.hashCode()
        result = 31 * result + product.hashCode()
        return result
    }

    override fun toString(): String {
        return "CurvesPresetEntity(id=$id, name=$name, values=$values, product=$product)"
    }

    /**
     * The empty companion object lets extension members be declared on
     * CurvesPresetEntity.Companion.
     */
    companion object
}
