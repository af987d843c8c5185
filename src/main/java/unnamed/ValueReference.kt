/*
 * Bound property reference to a MutableStateFlow's value. Each get casts the receiver and reads
 * the value current at call time.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference0Impl
import kotlinx.coroutines.flow.MutableStateFlow

class ValueReference(
    receiver: Any?
) : PropertyReference0Impl(
    receiver,
    MutableStateFlow::class.java,
    "value",
    "getValue()Ljava/lang/Object;",
    0
) {
    override fun get(): Any? {
        return (this.receiver as MutableStateFlow<*>).value
    }
}
