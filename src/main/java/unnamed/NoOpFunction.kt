/*
 * Shared function that ignores its argument and always returns null.
 */
package unnamed

object NoOpFunction : (Any?) -> Nothing? {
  override fun invoke(value: Any?): Nothing? = null
}
