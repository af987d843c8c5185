package unnamed;

public final class NullChecker {
    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }
}
