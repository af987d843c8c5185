package unnamed;

// Throws for an invalid width x height size
public final class DimensionUtils {
  /**
   * Always throws. The message is prefix followed by width, 'x' and height, for example "bad size: 3x4".
   */
  public static void throwIllegalSize(String prefix, int width, int height) {
    throw new IllegalArgumentException(prefix + width + 'x' + height);
  }
}
