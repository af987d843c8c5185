package unnamed;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Bound reference to WatermarkAdapter.submitList. The receiver must be a WatermarkAdapter, or the
 * cast fails.
 */
public final class SubmitListReference extends FunctionReference implements Function1 {
    public SubmitListReference(Object receiver) {
        super(1, receiver, WatermarkAdapter.class, "submitList", "submitList(Ljava/util/List;)V", 0);
    }

    @Override
    public Object invoke(Object list) {
        // Forwards each emitted list to the adapter unchanged.
        invokeSubmit((List) list);
        return Unit.INSTANCE;
    }

    public final void invokeSubmit(List list) {
        ((WatermarkAdapter) this.receiver).submitList(list);
    }
}
