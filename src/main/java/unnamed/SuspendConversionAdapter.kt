/*
 * Wraps a Boolean callback so that it can be called as a suspend function.
 */
package unnamed

class SuspendConversionAdapter(private val receiver: (Boolean) -> Unit) {
    suspend fun emitConversion(z: Boolean) = receiver(z)
}
