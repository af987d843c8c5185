/*
 * Tests whether a value is a BlurredImageView; null and every other type give false.
 */
package unnamed

private object TypePredicate : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = value is BlurredImageView
}
