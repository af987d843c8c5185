/*
 * Adapts TextWatermarkAdapter.submitList into a one-argument function, so a list source can feed
 * the adapter directly.
 */
package unnamed;

import kotlin.Unit;

import java.util.List;

import com.solvavan.riza.app.background.text.watermark.TextWatermarkAdapter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

/**
 * Bound reference to TextWatermarkAdapter.submitList. The receiver must be a TextWatermarkAdapter, or the
 * cast fails.
 */
public final class SubmitListReference extends FunctionReference implements Function1 {
    public SubmitListReference(Object receiver) {
        super(1, receiver, TextWatermarkAdapter.class, "submitList", "submitList(Ljava/util/List;)V", 0);
    }

    /**
     * Casts the argument to List and returns Unit, because a Function1 must return a value.
     */
    @Override
    public Object invoke(Object list) {
        invokeSubmit((List) list);
        return Unit.INSTANCE;
    }

    public final void invokeSubmit(List list) {
        ((TextWatermarkAdapter) this.receiver).submitList(list);
    }
}
