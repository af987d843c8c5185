package unnamed;

public final class ArgumentErrors {

  /**
   * Throws an {@link IllegalArgumentException} with the provided message followed by the provided
   * index.
   */
  public static void throwWithIndex(String message, int index) {
    // The index is appended with no separator, so "index " with 7 gives "index 7".
    throw new IllegalArgumentException(message + index);
  }
}
