/*
 * Always throws a RuntimeException whose message is str with the string form of value appended; it
 * never returns normally.
 */
package unnamed;

public final class ErrorThrower {

    public static void throwWithMessage(String str, Object value) {

        StringBuilder message = new StringBuilder(str).append(value);

        RuntimeException runtimeExc = new RuntimeException(message.toString());
        throw runtimeExc;
    }
}
