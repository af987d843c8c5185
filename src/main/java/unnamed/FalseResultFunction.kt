/*
 * Suspend function object whose every invocation returns false without suspending or reading any
 * state.
 */
package unnamed

internal class FalseResultFunction : suspend () -> Boolean {
    override suspend operator fun invoke(): Boolean = false
}
