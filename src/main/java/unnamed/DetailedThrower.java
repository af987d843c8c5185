/*
 * Always throws an IllegalArgumentException whose message joins the prefix, the number and the
 * object.
 */
package unnamed;

public final class DetailedThrower {
    public static void throwWithDetails(String str, long value, Object obj) {
        throw new IllegalArgumentException(
            new StringBuilder(str)
                .append(value)
                .append(obj)
                .toString());
    }
}
