package unnamed;

public final class NullableValues {
    private NullableValues() {
    }

    /** The value, or fallback when it is null. */
    public static Object orDefault(Object value, Object fallback) {
        return value != null ? value : fallback;
    }
}
