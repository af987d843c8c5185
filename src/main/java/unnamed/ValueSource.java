package unnamed;

/**
 * Something that holds a current value.
 */
public interface ValueSource {
    Object current();
}
