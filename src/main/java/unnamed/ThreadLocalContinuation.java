/*
 * Continuation wrapper that holds on to thread-context state, so the state can be restored when
 * the coroutine resumes or completes without a dispatch. saveThreadLocal stores a (context, token)
 * pair in a per-instance ThreadLocal and sets a volatile flag; restoreThreadLocal ends that update
 * and clears the slot. afterResume restores first, then resumes the wrapped continuation inside
 * its own context update, which it ends afterwards unless isThreadLocalReset shows it was already
 * ended.
 */
package unnamed;

import kotlin.Unit;

import kotlin.coroutines.CoroutineContext;

public final class ThreadLocalContinuation extends ScopeCoroutineBase {
    private volatile boolean threadLocalIsSet;
    public final ThreadLocal threadLocal = new ThreadLocal<>();

    public ThreadLocalContinuation(CoroutineContext coroutineScope2, Continuation continuation) {
        // ThreadContextKey.Key is added only when it is absent, so it is never added twice.
        super(coroutineScope2.get(ThreadContextKey.Key) == null ? coroutineScope2.plus(ThreadContextKey.Key) : coroutineScope2, continuation);
        if (!(continuation.getContext().get(CoroutineContextKeys.INTERCEPTOR_KEY) instanceof CoroutineContext)) {
            // Calling beginUpdate and then endUpdate leaves the thread as it was but yields a
            // token, which saveThreadLocal keeps.
            Object beginUpdate = ThreadContextHelper.beginUpdate(coroutineScope2, null);
            ThreadContextHelper.endUpdate(coroutineScope2, beginUpdate);
            saveThreadLocal(coroutineScope2, beginUpdate);
        }
    }

    @Override
    public void afterResume(Object obj) {
        restoreThreadLocal();
        Object unwrapCompletion = ResultsKt.unwrapCompletion(obj, this.continuation);
        Continuation continuation = this.continuation;
        CoroutineContext context = continuation.getContext();
        ThreadLocalContinuation threadLocalContinuation = null;
        Object beginUpdate = ThreadContextHelper.beginUpdate(context, null);
        if (beginUpdate != ThreadContextHelper.NO_ELEMENTS) {
            threadLocalContinuation = ContextHelper.updateContext(continuation, context, beginUpdate);
        }
        try {
            this.continuation.resumeWith(unwrapCompletion);
            Unit unit = Unit.INSTANCE;
        } finally {
            // The update is ended here unless a value was saved and already cleared while
            // resumeWith ran.
            if (threadLocalContinuation == null || threadLocalContinuation.isThreadLocalReset()) {
                ThreadContextHelper.endUpdate(context, beginUpdate);
            }
        }
    }

    @Override
    public void onUndispatchedCompletion() {
        restoreThreadLocal();
    }

    public final boolean isThreadLocalReset() {
        // isThreadLocalReset clears the slot as a side effect, so each resume should call it only
        // once.
        boolean z = threadLocalIsSet && this.threadLocal.get() == null;
        this.threadLocal.remove();
        return !z;
    }

    public final void restoreThreadLocal() {
        if (this.threadLocalIsSet) {
            Pair pair = (Pair) this.threadLocal.get();
            if (pair != null) {
                ThreadContextHelper.endUpdate((CoroutineContext) pair.getFirst(), pair.getSecond());
            }
            this.threadLocal.remove();
        }
    }

    public final void saveThreadLocal(CoroutineContext coroutineScope2, Object obj) {
        this.threadLocalIsSet = true;
        this.threadLocal.set(TuplesKt.to(coroutineScope2, obj));
    }
}
