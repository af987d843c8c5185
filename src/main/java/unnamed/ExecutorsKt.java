/*
 * Converts between coroutine dispatchers and Executors in both directions and unwraps an existing
 * wrapper instead of nesting a new one. A DispatcherWrapper that already holds an executor returns
 * that executor. A ConditionalExecutor returns the dispatcher it holds. A fresh adapter is built
 * only when no inner object is found.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class ExecutorsKt {
    public static final Executor asExecutor(CoroutineDispatcher dispatcher) {
        DispatcherWrapper d = (dispatcher instanceof DispatcherWrapper) ? (DispatcherWrapper) dispatcher : null;
        // A wrapper whose executor is null falls through to a new ConditionalExecutor, so this
        // method never returns null.
        if (d != null) {
            Executor executor = d.getExecutor();
            if (executor != null) {
                return executor;
            }
        }
        return new ConditionalExecutor(dispatcher);
    }

    public static final CoroutineDispatcher asCoroutineDispatcher(Executor executor) {
        ConditionalExecutor contextExecutor = (executor instanceof ConditionalExecutor) ? (ConditionalExecutor) executor : null;
        // Only a ConditionalExecutor with a non-null dispatcher is unwrapped; any other executor,
        // including one of another wrapper type, gets a new DispatcherAdapter.
        if (contextExecutor != null) {
            CoroutineDispatcher dispatcher = contextExecutor.dispatcher;
            if (dispatcher != null) {
                return dispatcher;
            }
        }
        return new DispatcherAdapter(executor);
    }

    public static final DispatcherWrapper toDispatcher(ExecutorService executor) {
        // Unlike asCoroutineDispatcher, this never unwraps; each call makes a new adapter over the
        // given service.
        return new DispatcherAdapter(executor);
    }
}
