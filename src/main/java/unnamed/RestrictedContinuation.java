/*
 * Continuation base whose context is always EmptyCoroutineContext; the constructor rejects a
 * non-null completion carrying any other context and accepts a null completion.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class RestrictedContinuation extends BaseContinuation {
    public RestrictedContinuation(Continuation completion) {
        super(completion);
        if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
            String message = "Coroutines with restricted suspension must have EmptyCoroutineContext";

            Requirements.fail(message);
            throw null;
        }
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
