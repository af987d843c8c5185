package unnamed;

/**
 * Simple static methods to be called at the start of your own methods to verify correct arguments
 * and state.
 *
 */
public abstract class Preconditions2 {

    /**
     * Ensures that {@code reference} is not null, and throws a {@link NullPointerException} if it is.
     */
    public static Object checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static Object requireNonNull(Object obj, String message) {
        if (obj != null) {
            return obj;
        } else {
            NullChecker.throwNullPointer(message);
            // Reached only if NullChecker.throwNullPointer returns without throwing.
            return null;
        }
    }


    /** Ensures the truth of an expression involving the state of the calling instance. */
    public static void checkState(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            // The template uses String.format syntax such as %s, and it is formatted only when the
            // check fails.
            throw new IllegalStateException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }
}
