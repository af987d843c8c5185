/*
 * Writes the stored int into the float state as a float, whatever the finished flag says.
 */
package unnamed

import androidx.compose.runtime.MutableFloatState

private class SetFloatValueAction(
    private val floatState: MutableFloatState,
    private val value: Int
) : suspend (Boolean) -> Any {
    override suspend fun invoke(finished: Boolean): Any {
        floatState.floatValue = value.toFloat()
        return Unit
    }
}
