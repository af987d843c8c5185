/*
 * Helper whose only method always throws IllegalStateException with no message.
 */
package unnamed;

public final class StaticUtils {
    public static void throwUnsupported() {
        throw new IllegalStateException();
    }
}
