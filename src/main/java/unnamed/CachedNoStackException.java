/*
 * Supplies an exception without a stack trace: getInstance returns one shared instance whose trace
 * is cleared at class load, or a fresh instance whenever StacklessException.stackTracesEnabled is
 * set.
 */
package unnamed;

public final class CachedNoStackException extends StacklessException {
    public static final CachedNoStackException INSTANCE;

    static {
        var e = new CachedNoStackException();
        INSTANCE = e;
        e.setStackTrace(StacklessException.NO_STACK_TRACE);
    }

    public CachedNoStackException() {
    }

    public static CachedNoStackException getInstance() {
        if (StacklessException.stackTracesEnabled) {
            return new CachedNoStackException();
        } else return INSTANCE;
    }
}
