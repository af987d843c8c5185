/*
 * Throws a FileNotFoundException whose message is the message argument followed by the detail's
 * string form, rethrown unchecked so callers need no throws clause.
 */
package unnamed;

import java.io.FileNotFoundException;

public final class FileErrors {
    public static void throwFileNotFound(String message, Object detail) {
        try {
            // A null detail is appended as the text null.
            throw new FileNotFoundException(new StringBuilder(message).append(detail).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
