package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

/**
 * Produces a value either through a continuation or as a deferred result in a scope.
 */
public interface Converter {
    Object clear(Continuation continuation);

    DeferredResult colors(CoroutineScope scope);
}
