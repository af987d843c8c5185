/*
 * Throws an IllegalArgumentException with no message on every call.
 */
package unnamed;

public final class IllegalArgumentThrower {
    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }
}
