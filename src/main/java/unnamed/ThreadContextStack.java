/*
 * Fixed-capacity record of thread context elements and the values saved for each, used to restore
 * a coroutine's thread-local state. push appends one pair. restore then calls restoreThreadContext
 * from the last slot back to the first, undoing the changes in the reverse of the order they were
 * pushed.
 */
package unnamed;

import kotlinx.coroutines.ThreadContextElement;

import kotlin.coroutines.CoroutineContext;

public final class ThreadContextStack {

    public final Object[] values;
    public int depth;
    public final CoroutineContext context;
    public final ThreadContextElement[] threadLocals;

    public ThreadContextStack(CoroutineContext context, int n) {
        this.context = context;
        this.values = new Object[n];
        this.threadLocals = new ThreadContextElement[n];
    }

    public final void push(ThreadContextElement threadLocalAccessor, Object obj) {
        Object[] values = this.values;
        int depth = this.depth;
        // The value and its element share index depth; pushing more than n pairs throws
        // ArrayIndexOutOfBoundsException.
        values[depth] = obj;
        ThreadContextElement[] threadLocals = this.threadLocals;
        this.depth = depth + 1;
        threadLocals[depth] = threadLocalAccessor;
    }

    public final void restore(CoroutineContext context) {
        // Walks all n slots from the highest down to 0, not only the first depth slots, so every
        // slot must have been filled by push beforehand.
        int length = this.threadLocals.length - 1;
        if (length >= 0) {
            int i = length;
            while (true) {
                int next = i - 1;
                this.threadLocals[i].restoreThreadContext(context, this.values[i]);
                if (next >= 0) {
                    i = next;
                } else {
                    return;
                }
            }
        }
    }
}
