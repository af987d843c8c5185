/*
 * Helper that always throws NumberFormatException, with the prefix and value joined as its
 * message.
 */
package unnamed;

public final class Errors {
    public static void failWithMessage(String prefixMessage, Object value) {
        throw new NumberFormatException(prefixMessage + value);
    }
}
