/*
 * Predicate that is true only for BlurredImageView instances, false for null.
 */
package unnamed

internal object InstanceFilter : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean = p1 is BlurredImageView
}
