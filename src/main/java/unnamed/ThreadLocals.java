/*
 * createThreadLocal returns a new, empty ThreadLocal on every call, whatever key is passed.
 */
package unnamed;

public abstract class ThreadLocals {
    public static final ThreadLocal createThreadLocal(ThreadLocalKey type) {
        return new ThreadLocal();
    }
}
