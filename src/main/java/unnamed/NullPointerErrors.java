package unnamed;

/** The bindings' outlined throw: a required view is missing. */
public final class NullPointerErrors {
    public static void raise(String message) {
        throw new NullPointerException(message);
    }
}
