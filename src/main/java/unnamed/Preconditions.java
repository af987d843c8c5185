/*
 * Throws IllegalArgumentException with a message that joins the parts with no separators; for
 * example "bad ", 2, "x", 5, "y" gives "bad 2x5y".
 */
package unnamed;

public final class Preconditions {
    public static void throwIllegalArgument(String prefix, int start, Object startValue, int end, Object endValue) {
        String msg = new StringBuilder(prefix)
                .append(start)
                .append(startValue)
                .append(end)
                .append(endValue)
                .toString();
        throw new IllegalArgumentException(msg);
    }
}
