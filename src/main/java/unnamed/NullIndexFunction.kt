/*
 * Always returns null, but it first reads items[index], so a bad index still throws.
 */
package unnamed

internal class NullIndexFunction(
    private val items: List<Any?>
) : Function1<Int, Nothing?> {
    override fun invoke(index: Int): Nothing? {
        items[index]
        return null
    }
}
