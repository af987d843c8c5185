package unnamed;

/** The bindings' outlined throw: a required view is missing (NullChecker's throw). */
public final class NullPointerErrors {
    public static void raise(String message) {
        NullChecker.throwNullPointerException(message);
    }
}
