/*
 * Two singleton markers whose string form and hash code come from their simple class name.
 */
package unnamed

sealed class TypeMarker {
    
    object Primary : TypeMarker()
    
    object Secondary : TypeMarker()
    
    override fun toString(): String = this::class.simpleName.orEmpty()
    
    override fun hashCode(): Int = toString().hashCode()
}
