/*
 * Throws IllegalArgumentException with the string followed by the integer, e.g. "bad " and 3 give
 * "bad 3".
 */
package unnamed;

public final class ThrowHelper {
    public static void fail(final String string, final int i) {
        throw new IllegalArgumentException(string + i);
    }
}
