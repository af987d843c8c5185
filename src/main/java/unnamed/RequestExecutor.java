/*
 * Contract with three suspending request calls that take a Continuation, plus three methods that
 * start work in a CoroutineScope and return a DeferredResult, one of them with a timeout.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public interface RequestExecutor {

    Object execute(Continuation continuation);

    Object executeWithCache(BackgroundFilterEntity backgroundFilterEntity, boolean cache, Continuation continuation);

    Object executeAsync(BackgroundFilterEntity backgroundFilterEntity, Continuation continuation);

    DeferredResult fetchImage(CoroutineScope coroutineScope);

    DeferredResult prefetch(CoroutineScope coroutineScope);

    DeferredResult fetchWithTimeout(CoroutineScope coroutineScope, long timeout);
}
