/*
 * Throws IllegalArgumentException with the text "limit (" + value + relation + bound + ")". For
 * example, a relation of " > " gives "limit (3 > 2)".
 */
package unnamed;

public final class LimitChecks {
    public static void failLimit(int value, Object relation, int bound) {
        StringBuilder sb = new StringBuilder();
        sb.append("limit (");
        sb.append(value);
        sb.append(relation);
        sb.append(bound);
        sb.append(')');
        throw new IllegalArgumentException(sb.toString().toString());
    }
}
