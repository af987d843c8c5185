/*
 * Throws IllegalArgumentException whose message is the string followed by the four objects, joined
 * with no separators.
 */
package unnamed;

public final class MultiArgThrowHelper {
    public static void fail(final String string, final Object object, final Object object2, final Object object3, final Object object4) {
        throw new IllegalArgumentException(string + object + object2 + object3 + object4);
    }
}
