package unnamed

import kotlin.jvm.internal.FunctionReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The owner is the StateFlowKt file class because update is a top-level extension. The bound
 * receiver is the MutableStateFlow.
 */
class StateFlowUpdateReference(
    receiver: Any?
) : FunctionReference(
    1,
    receiver,
    Class.forName("kotlinx.coroutines.flow.StateFlowKt"),
    "update",
    "update(Lkotlinx/coroutines/flow/MutableStateFlow;Lkotlin/jvm/functions/Function1;)V",
    1
), Function1<Function1<Any?, Any?>, Unit> {
    override fun invoke(p1: Function1<Any?, Any?>) {
        (this.receiver as MutableStateFlow<Any?>).update(p1)
    }
}
