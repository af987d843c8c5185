/*
 * Adapts each incoming value into a call to the held PaymentRepository: process casts the value to
 * Unit and emit ignores it, returning whatever load gives for the same continuation, which may be
 * a suspension marker.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ActionCollector extends SuspendableAction {

    public final PaymentRepository block;

    public ActionCollector(CoroutineContext context, PaymentRepository block) {
        super(context);
        this.block = block;
    }

    @Override
    public Object process(Object value, Continuation continuation) {
        return this.emit((Unit) value, continuation);
    }

    public Object emit(Unit value, Continuation<? super Outcome<? extends List<ProEntityBase.ProEntity>>> continuation) {
        PaymentRepository transform = this.block;
        return transform.load(continuation);
    }

}
