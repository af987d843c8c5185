/*
 * Five methods that differ only in name: each throws a NullPointerException with the caller's
 * message and never returns normally.
 */
package unnamed;

public final class NullChecker {
    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullPointerException(String message) {
        throw new NullPointerException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static void onNull(String message) {
        throw new NullPointerException(message);
    }
}
