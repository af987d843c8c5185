package unnamed;

// Throws for an invalid width x height size
public final class DimensionUtils {
  /**
   * Always throws. The message is str followed by i, 'x' and i2, for example "bad size: 3x4".
   */
  public static void throwIllegalSize(String str, int i, int i2) {
    throw new IllegalArgumentException(str + i + 'x' + i2);
  }
}
