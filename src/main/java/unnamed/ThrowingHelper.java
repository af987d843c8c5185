/*
 * throwIoException throws a checked IOException from a method that declares none: the generic cast
 * in rethrowUnchecked is erased at runtime, so the original exception escapes unchanged and the
 * throw of its return value is never reached.
 */
package unnamed;

import java.io.IOException;

public final class ThrowingHelper {

    private static <E extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws E {
        throw (E) throwable;
    }

    public static void throwIoException(String message) {
        try {
            throw new IOException(message);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }
}
