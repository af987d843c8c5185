/*
 * Coroutine dispatcher that runs blocks on a TaskScheduler built from its pool settings. dispatch
 * and dispatchYield differ only in the yield flag and the mask they pass to submitTask.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.Executor;

/**
 * A Dispatcher backed by a TaskScheduler built from the given pool settings.
 */
public abstract class SchedulerDispatcher extends DispatcherWrapper {

    public final int corePoolSize;
    public final String schedulerName;
    public TaskScheduler executor;
    public final long idleTimeNanos;
    public final int maxPoolSize;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleTimeNanos, String name) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleTimeNanos = idleTimeNanos;
        this.schedulerName = name;
        // Must follow the field assignments, because createExecutor reads them; run earlier it
        // would see zeros and a null name.
        this.executor = createExecutor();
    }

    @Override
    public Executor getExecutor() {
        return executor;
    }

    public final TaskScheduler createExecutor() {
        return new TaskScheduler(corePoolSize, maxPoolSize, idleTimeNanos, schedulerName);
    }

    public final void dispatchTask(Runnable block, boolean leastRecentlyExecuted, boolean yield) {
        // Calls submit directly with both flags as given, with no mask.
        executor.submit(block, leastRecentlyExecuted, yield);
    }

    // The mask argument of submitTask selects which parameters take their defaults.
    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        TaskScheduler.submitTask(executor, block, false, false, 6, null);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        // Same as dispatch except the yield flag is true and the mask is 2.
        TaskScheduler.submitTask(executor,
                block, false, true,
                2, null);
    }
}
