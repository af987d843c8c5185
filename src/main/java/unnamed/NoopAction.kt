/*
 * Shared callback that does nothing, for places that need a () -> Unit.
 */
package unnamed

object NoopAction : () -> Unit {
    override fun invoke() = Unit
}
