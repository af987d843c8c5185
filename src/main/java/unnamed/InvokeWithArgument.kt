/*
 * Binds one slider option item to a callback so it can be used as a no-argument action.
 */
package unnamed

class InvokeWithArgument(
  private val function: (SliderOptionItem) -> Unit,
  private val item: SliderOptionItem,
) : () -> Unit {
  fun invokeWithArgument() {
    function.invoke(item)
  }

  override fun invoke() = invokeWithArgument()
}
