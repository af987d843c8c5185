/*
 * Runs a continuation step on a task and reports the outcome to the dispatcher's listener
 * registry. A canceled task leads to cancel on the registry. Otherwise the result of the
 * continuation's then call becomes the result, and a thrown exception becomes the failure. A
 * WrappedExecutionException is replaced by its cause when that cause is an Exception, so listeners
 * see the underlying failure.
 */
package unnamed;

import java.util.Objects;

public final class TaskRunnable implements Runnable {

    public final SegmentationTask task;

    public final ExecutorDispatcher completionSource;

    public TaskRunnable(ExecutorDispatcher completionSource,
                        SegmentationTask task) {
        this.task = task;
        // Throws NullPointerException at construction rather than in run. task is not checked.
        this.completionSource = Objects.requireNonNull(completionSource);
    }

    @Override
    public final void run() {
        if (this.task.isCanceled()) {
            this.completionSource.getListenerRegistry().cancel();
        } else {
            Object result;
            // Exactly one of setException or setResult runs, because the returns in the catch
            // blocks keep a failure from reaching setResult.
            try {
                result = completionSource.getContinuation().then(task);
            } catch (WrappedExecutionException exception) {
                // When the cause is null, an Error or another non-Exception Throwable, the wrapper
                // itself is reported instead.
                if (exception.getCause() instanceof Exception) {
                    Exception cause = (Exception) exception.getCause();
                    completionSource.getListenerRegistry().setException(cause);
                } else {
                    completionSource.getListenerRegistry().setException(exception);
                }
                return;
            } catch (Exception e) {
                completionSource.getListenerRegistry().setException(e);
                return;
            }
            completionSource.getListenerRegistry().setResult(result);
        }
    }
}
