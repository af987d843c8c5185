/*
 * On each completed SegmentationTask, it wraps the task and this dispatcher in a TaskRunnable and
 * submits it to the executor, so the follow-up work runs on whatever thread the executor picks.
 * The continuation and the listener registry are exposed through getters.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorDispatcher implements TaskRunner {
    public final Executor executor;
    public final TaskContinuation continuation;
    public final ListenerRegistry listenerRegistry;

    public final TaskContinuation getContinuation() {
        return this.continuation;
    }

    public final ListenerRegistry getListenerRegistry() {
        return this.listenerRegistry;
    }

    public ExecutorDispatcher(Executor executor, TaskContinuation taskContinuation, ListenerRegistry listenerRegistry) {
        this.executor = executor;
        this.continuation = taskContinuation;
        this.listenerRegistry = listenerRegistry;
    }

    @Override
    public final void onComplete(SegmentationTask task) {
        this.executor.execute(new TaskRunnable(this, task));
    }
}
